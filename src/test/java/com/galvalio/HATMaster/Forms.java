/*
 * Shared helpers that let the form tests act as a user: store a user and rows, answer a comment
 * screen, draw and save a signature, then wait for the PDF and read its text back. Each helper
 * hands the started screen's result to the form through ShadowActivity.receiveResult, because
 * Robolectric does not return results between activities by itself. saveAndRead and failedWrite
 * both poll the main looper, since the form finishes its PDF work off the test's thread and
 * reports back through posted work.
 */
package com.galvalio.HATMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.galvalio.HATForFree.R;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Drives the comment and signature screens for the form tests, as a user would. */
class Forms {

    /**
     * Marks the terms as accepted, stores the name the forms print, and adds a site and a vehicle
     * dated "Never"; a null site or vehicle adds no row of that kind.
     */
    static void prepare(String user, String site, String vehicle) {
        android.content.Context c = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putString("checkAccept", "Yes").putString("storedName", user).commit();
        if (site != null) new DatabaseHandler(c).addSite(new Sites(site, "Never"));
        if (vehicle != null) new VDatabaseHandler(c).addVehicle(new Vehicles(vehicle, "Never"));
    }

    /** Presses the form's comment button, types in Numbers and hands its result back. */
    static void comment(Activity form, int button, String text) {
        form.findViewById(button).performClick();
        reply(form, text);
    }

    /** Types in the Numbers screen that the form just started and hands its result back. */
    static void reply(Activity form, String text) {
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // Builds Numbers from the exact intent the form started, so any extras the form put there
        // reach it.
        Numbers numbers = Robolectric.buildActivity(Numbers.class, started.intent).setup().get();
        ((EditText) numbers.findViewById(R.id.editText1)).setText(text);
        numbers.findViewById(R.id.button1).performClick();
        // The started intent is passed back so the shadow can match the result to the form's
        // request.
        shadowOf(form).receiveResult(started.intent, shadowOf(numbers).getResultCode(),
                shadowOf(numbers).getResultIntent());
    }

    /** Opens CaptureSignature from the form and draws one stroke across its drawing area. */
    static CaptureSignature openSignature(Activity form) {
        form.findViewById(R.id.signature).performClick();
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(CaptureSignature.class.getName(), started.getComponent().getClassName());
        return stroke(Robolectric.buildActivity(CaptureSignature.class, started).setup().get());
    }

    static CaptureSignature stroke(CaptureSignature sign) {
        // Runs pending main-thread work so the pad has its size before it is touched and saved.
        shadowOf(Looper.getMainLooper()).idle();
        // The drawing view is taken as the first child of linearLayout.
        View pad = ((android.view.ViewGroup) sign.findViewById(R.id.linearLayout)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at (20, 20), move to (120, 60) and up at (200, 30) give a two-segment black line,
        // enough ink for hasInk.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200, 30, 0));
        return sign;
    }

    /** Signs, hands the result back, waits for the PDF thread to close the form and reads the PDF. */
    static String signAndRead(Activity form, String prefKey) throws Exception {
        return saveAndRead(form, openSignature(form), prefKey);
    }

    /** Saves an opened signature, then as signAndRead. */
    static String saveAndRead(Activity form, CaptureSignature sign, String prefKey) throws Exception {
        sign.findViewById(R.id.getsign).performClick();
        shadowOf(form).receiveResult(new Intent(form, CaptureSignature.class),
                shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // Polls for up to 20 seconds, idling the main looper every 50 ms so posted work from the
        // PDF thread can run and finish the form.
        long deadline = System.currentTimeMillis() + 20000;
        while (!form.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("form closes after the PDF is written", form.isFinishing());
        // The form stores the PDF's file name under prefKey, and that name locates the file in the
        // forms folder.
        String name = PreferenceManager.getDefaultSharedPreferences(form).getString(prefKey, null);
        File pdf = new File(formsDir(form), name);
        assertTrue(pdf.getPath(), pdf.isFile());
        PdfReader reader = new PdfReader(pdf.getPath());
        // The file name goes first, so callers can check it with startsWith; PdfReader numbers
        // pages from 1.
        StringBuilder text = new StringBuilder(name).append('\n');
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        reader.close();
        return text.toString();
    }

    /** Hands back a signature reply with no signature saved: the form stays open and says so. */
    static void failedWrite(Activity form, String prefKey) throws Exception {
        // Creates the forms folder and asserts it was not there yet, so the write can only fail
        // for want of a saved signature.
        assertTrue(formsDir(form).mkdirs());
        form.findViewById(R.id.signature).performClick();
        // Returns RESULT_OK with "sigInfo" without ever running CaptureSignature, so no new
        // signature image is written.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("sigInfo", "saved"));
        long deadline = System.currentTimeMillis() + 5000;
        // Waits up to 5 seconds for any toast, idling the main looper as in saveAndRead.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Form not written to PDF", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // A failed write must not store the file name under prefKey.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(form).contains(prefKey));
    }

    static File formsDir(Activity a) {
        return new File(Environment.getExternalStorageDirectory(), a.getString(R.string.external_dir));
    }
}
