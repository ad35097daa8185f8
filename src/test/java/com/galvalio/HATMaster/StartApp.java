/*
 * Walks the app's screens in order, opening each one from the intent the previous click started,
 * fills in settings and each form, and stores screenshots and written PDFs. snap renders a
 * screen's decor view into a PNG, open turns the next started intent into a running activity, and
 * keep copies a form's PDF next to the screenshots. The settings step stores a user, an email, a
 * site and a vehicle before any form is filled in. The run ends by printing the send intent that
 * the email screen wraps in a chooser.
 */
package com.galvalio.HATMaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galvalio.HATForFree.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as a first-time user would and saves each screen it reaches as a
 * PNG under target/screens. Run by name: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    static void snap(Activity a, String name) throws Exception {
        // Runs pending main-looper work first, so layout and posted updates are applied before
        // drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = a.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Creates target/screens if it is missing; keep copies into the same folder and depends on
        // snap having run first.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        // PNG is lossless, so the quality value 100 does not change the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("saved target/screens/" + name + ".png");
    }

    static <T extends Activity> T open(Activity from, Class<T> expected) {
        // Takes the next intent from the shadow's queue of started activities, so each call must
        // come right after the click that started the expected screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity dash = Robolectric.buildActivity(AndroidDashboardDesignActivity.class).setup().get();
        // On a first start, the dashboard is expected to have started the terms screen before
        // anything is clicked.
        CheckAccept terms = open(dash, CheckAccept.class);
        snap(terms, "1-terms");
        terms.findViewById(R.id.check_button).performClick();
        snap(dash, "2-dashboard");

        dash.findViewById(R.id.btn_settings).performClick();
        SettingsActivity settings = open(dash, SettingsActivity.class);
        ((EditText) settings.findViewById(R.id.input_username)).setText("Sam Field");
        settings.findViewById(R.id.btn_save1).performClick();
        ((EditText) settings.findViewById(R.id.input_email1)).setText("boss@example.com");
        settings.findViewById(R.id.btn_save2).performClick();
        ((EditText) settings.findViewById(R.id.input_label)).setText("North Yard");
        settings.findViewById(R.id.btn_add).performClick();
        ((EditText) settings.findViewById(R.id.vinput_label)).setText("Truck 7");
        settings.findViewById(R.id.btn_vadd).performClick();
        snap(settings, "3-settings");

        dash.findViewById(R.id.btn_hazass).performClick();
        HazAssessActivity haz = open(dash, HazAssessActivity.class);
        haz.findViewById(R.id.btnBox1).performClick();
        haz.findViewById(R.id.btnBox1).performClick();
        haz.findViewById(R.id.chkBox1).performClick();
        Forms.comment(haz, R.id.btnComment1, "Ice on the ramp");
        snap(haz, "4-hazard-assessment");
        // Opening the signature screen as a separate step lets its screenshot be taken before the
        // form is saved.
        CaptureSignature sign = Forms.openSignature(haz);
        snap(sign, "5-signature");
        keep(haz, Forms.saveAndRead(haz, sign, "formHaz"));

        dash.findViewById(R.id.btn_vehicle_insp).performClick();
        VehiclesActivity vehicle = open(dash, VehiclesActivity.class);
        vehicle.findViewById(R.id.btnBox1).performClick();
        Forms.comment(vehicle, R.id.btnComment1, "Left signal out");
        snap(vehicle, "6-vehicle-inspection");
        keep(vehicle, Forms.signAndRead(vehicle, "formVehicle"));

        dash.findViewById(R.id.btn_site_insp).performClick();
        InspectionActivity site = open(dash, InspectionActivity.class);
        site.findViewById(R.id.chkBox1).performClick();
        snap(site, "7-site-inspection");
        keep(site, Forms.signAndRead(site, "formInsp"));

        dash.findViewById(R.id.btn_corrective).performClick();
        CorrectiveActivity corrective = open(dash, CorrectiveActivity.class);
        Forms.comment(corrective, R.id.btnComment1, "Ice on the ramp");
        Forms.comment(corrective, R.id.btnComment2, "Ramp salted");
        snap(corrective, "8-corrective-action");
        keep(corrective, Forms.signAndRead(corrective, "formCorr"));

        dash.findViewById(R.id.btn_email).performClick();
        EmailActivity email = open(dash, EmailActivity.class);
        email.findViewById(R.id.cb_address1).performClick();
        snap(email, "9-email");
        email.findViewById(R.id.btn_email1).performClick();
        // The email button starts a chooser; the real send intent is carried in the chooser's
        // EXTRA_INTENT extra.
        Intent send = shadowOf(email).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("email chooser: " + send + " " + send.getExtras());
    }

    /** Copies the form's PDF, named in the first line of its text, next to the screens. */
    static void keep(Activity form, String pdfText) throws Exception {
        // The file name is everything before the first newline; text with no newline makes indexOf
        // return -1, and substring then throws.
        String name = pdfText.substring(0, pdfText.indexOf('\n'));
        File copy = new File("target/screens", name);
        // REPLACE_EXISTING lets repeated runs overwrite copies left by earlier runs.
        java.nio.file.Files.copy(new File(Forms.formsDir(form), name).toPath(), copy.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        System.out.println("saved " + copy);
    }
}
