/*
 * Robolectric tests for the email screen. openWithForms stores a user name, two addresses and the
 * last hazard assessment and corrective action file names, leaving the vehicle and site inspection
 * kinds without a form. The tests check what the screen shows, the send intent built for the
 * checked addresses, the toasts for a missing form or address, and the back arrow.
 */
package com.galvalio.HATMaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galvalio.HATForFree.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailActivityTest {

    /**
     * File names as the forms store them; the screen shows them and uses them as subject and
     * attachment name.
     */
    private static final String HA = "HA - North Yard - Mar05, 02:30PM.pdf";
    private static final String CA = "VI - CA - Truck 7 - Mar05, 03:00PM.pdf";

    private EmailActivity openWithForms() {
        // storedEmail1 and storedEmail2 become the labels of the two address boxes, and formHaz
        // and formCorr the last forms of those kinds.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("storedName", "Sam Field").putString("storedEmail1", "boss@example.com")
                .putString("storedEmail2", "office@example.com")
                .putString("formHaz", HA).putString("formCorr", CA).commit();
        return Robolectric.buildActivity(EmailActivity.class).setup().get();
    }

    private static String text(EmailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLastFormOfEachKindAndTheStoredAddresses() {
        EmailActivity email = openWithForms();
        assertEquals(HA, text(email, R.id.tv_ha));
        // A kind with no stored form shows " None", with a leading space.
        assertEquals(" None", text(email, R.id.tv_v));
        assertEquals(" None", text(email, R.id.tv_i));
        assertEquals(CA, text(email, R.id.tv_ca));
        assertEquals("boss@example.com", text(email, R.id.cb_address1));
        assertEquals("office@example.com", text(email, R.id.cb_address2));
    }

    /**
     * Takes the chooser the screen started and returns the send intent it wraps in EXTRA_INTENT.
     */
    private static Intent sent(EmailActivity email) {
        Intent chooser = shadowOf(email).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void sendsTheFormToTheCheckedAddresses() {
        EmailActivity email = openWithForms();
        ((CheckBox) email.findViewById(R.id.cb_address2)).setChecked(true);
        // Only the second box is checked, so the address list holds just its address.
        email.findViewById(R.id.btn_email1).performClick();
        Intent send = sent(email);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[] {"office@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(HA, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The message body starts with the stored user name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Sam Field"));
        File pdf = new File(new File(Environment.getExternalStorageDirectory(), email.getString(R.string.external_dir)), HA);
        // The attachment is a file URI for the form's name inside the forms folder on external
        // storage.
        assertEquals(Uri.fromFile(pdf), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ((CheckBox) email.findViewById(R.id.cb_address1)).setChecked(true);
        // The fourth button sends the corrective action form, as the subject check shows.
        email.findViewById(R.id.btn_email4).performClick();
        send = sent(email);
        assertArrayEquals(new String[] {"boss@example.com", "office@example.com"},
                send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(CA, send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void missingFormOrAddressIsToldToTheUser() {
        EmailActivity email = openWithForms();
        // The second and third buttons belong to kinds with no stored form, so each only shows a
        // toast.
        email.findViewById(R.id.btn_email2).performClick();
        assertEquals("No Vehicle Inspections Completed", ShadowToast.getTextOfLatestToast());
        email.findViewById(R.id.btn_email3).performClick();
        assertEquals("No Site Inspections Completed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(email).getNextStartedActivity());

        // The hazard form exists, but no box is checked in this fresh screen, so the address toast
        // appears instead.
        email.findViewById(R.id.btn_email1).performClick();
        assertEquals("No Email Addresses Selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backArrowClosesTheScreen() {
        EmailActivity email = openWithForms();
        email.findViewById(R.id.back_button).performClick();
        assertTrue(email.isFinishing());
    }
}
