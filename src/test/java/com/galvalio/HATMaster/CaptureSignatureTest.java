/*
 * Robolectric tests that drive CaptureSignature through its Save, Clear and Cancel buttons and the
 * Back key, then check the PNG it writes, the folders it creates and the result it hands back.
 * Every test starts from drawn(), so the pad already carries one stroke before any button is
 * pressed.
 */
package com.galvalio.HATMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.galvalio.HATForFree.R;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureSignatureTest {

    /**
     * Builds the activity and draws a stroke through Forms.stroke, so the saved image has ink
     * unless something wipes it.
     */
    private static CaptureSignature drawn() {
        return Forms.stroke(Robolectric.buildActivity(CaptureSignature.class).setup().get());
    }

    /**
     * Decodes the PNG and returns true on the first pixel whose red channel is below 100; the
     * white background has red 255 and the black stroke 0, so only ink passes.
     */
    private static boolean hasInk(File png) throws Exception {
        Bitmap b = BitmapFactory.decodeStream(new FileInputStream(png));
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                if (Color.red(b.getPixel(x, y)) < 100) return true;
        return false;
    }

    @Test
    public void saveWritesTheDrawingForThePdfAndReturnsSigInfo() throws Exception {
        CaptureSignature sign = drawn();
        sign.findViewById(R.id.getsign).performClick();

        File root = Environment.getExternalStorageDirectory();
        File sig = new File(new File(root, sign.getString(R.string.external_dir2)), "sig.png");
        // The forms folder must exist after saving, since the forms write their PDF there.
        assertTrue(new File(root, sign.getString(R.string.external_dir)).isDirectory());
        assertTrue(hasInk(sig));
        assertEquals(Activity.RESULT_OK, shadowOf(sign).getResultCode());
        assertTrue(shadowOf(sign).getResultIntent().getExtras().containsKey("sigInfo"));
        assertTrue(sign.isFinishing());
    }

    @Test
    public void clearWipesTheDrawing() throws Exception {
        CaptureSignature sign = drawn();
        sign.findViewById(R.id.clear).performClick();
        sign.findViewById(R.id.getsign).performClick();
        File sig = new File(new File(Environment.getExternalStorageDirectory(),
                sign.getString(R.string.external_dir2)), "sig.png");
        // Clearing then saving must give an image with no dark pixel at all.
        assertFalse(hasInk(sig));
    }

    @Test
    public void cancelAndBackReturnExtrasWithoutSigInfo() {
        CaptureSignature cancelled = drawn();
        cancelled.findViewById(R.id.cancel).performClick();
        CaptureSignature backed = drawn();
        backed.onBackPressed();
        for (CaptureSignature sign : new CaptureSignature[] {cancelled, backed}) {
            Intent result = shadowOf(sign).getResultIntent();
            assertTrue(sign.isFinishing());
            // Extras must be present even on cancel, because the forms read them without checking
            // for null.
            assertNotNull(result.getExtras());
            assertFalse(result.getExtras().containsKey("sigInfo"));
        }
    }
}
