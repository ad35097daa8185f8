/*
 * Robolectric tests for the hazard assessment form, opened with one user and the site "North Yard"
 * but no vehicle. They check that comments return into their row, that rating and check buttons
 * cycle through fixed states, that a signed form writes its PDF and dates only its own site, and
 * that a cancelled reply or an empty site table does not break the form.
 */
package com.galvalio.HATMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalio.HATForFree.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HazAssessActivityTest {

    private HazAssessActivity form;

    @Before
    public void open() {
        Forms.prepare("Sam Field", "North Yard", null);
        form = Robolectric.buildActivity(HazAssessActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Returns the drawable resource id the image was created from, so a state can be checked by
     * its picture.
     */
    private int image(int id) {
        return shadowOf(((ImageView) form.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void commentComesBackIntoItsRowAndBackRecordsNone() {
        Forms.comment(form, R.id.btnComment3, "Loose gravel by the gate");
        assertEquals("Loose gravel by the gate", text(R.id.textView3));

        // Backing out of Numbers sends a result the form answers with a toast, leaving row 5
        // empty.
        form.findViewById(R.id.btnComment5).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        Numbers numbers = Robolectric.buildActivity(Numbers.class, started.intent).setup().get();
        numbers.onBackPressed();
        shadowOf(form).receiveResult(started.intent, shadowOf(numbers).getResultCode(),
                shadowOf(numbers).getResultIntent());
        assertEquals("No comment recorded", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.textView5));
    }

    @Test
    public void ratingsAndChecksCycleBackToTheStart() {
        // Six presses on the second rating box: 2, 3, 4 and 5, a fifth press stays at 5, and the
        // sixth wraps to 1 - N/A; hazLevel is zero-based, so index 1 holds box 2.
        int[] images = {R.drawable.number2, R.drawable.number3, R.drawable.number4, R.drawable.number5,
                R.drawable.number5, R.drawable.number1};
        String[] levels = {"2 - Okay", "3 - Low Risk", "4 - Moderate Risk", "5 - High Risk",
                "5 - High Risk", "1 - N/A"};
        for (int press = 0; press < 6; press++) {
            form.findViewById(R.id.btnBox2).performClick();
            assertEquals(images[press], image(R.id.hazImage2));
            assertEquals(levels[press], form.hazLevel[1]);
        }

        // The sixth check box goes to c with "4", then x with "8" for two presses, then na with an
        // empty value.
        int[] marks = {R.drawable.dcbox_c, R.drawable.dcbox_x, R.drawable.dcbox_x, R.drawable.dcbox_na};
        String[] chk = {"4", "8", "8", ""};
        for (int press = 0; press < 4; press++) {
            form.findViewById(R.id.chkBox6).performClick();
            assertEquals(marks[press], image(R.id.chkImage6));
            assertEquals(chk[press], form.chkLevel[5]);
        }
    }

    @Test
    public void signedFormWritesItsPdfAndDatesTheSite() throws Exception {
        // "Never" comes from the date Forms.prepare gave the site.
        assertEquals("LAST CHECKED:  Never", text(R.id.lastChecked));
        // Two presses take box 1 from its start to "3 - Low Risk", the rating the PDF must show.
        form.findViewById(R.id.btnBox1).performClick();
        form.findViewById(R.id.btnBox1).performClick();
        form.findViewById(R.id.chkBox1).performClick();
        Forms.comment(form, R.id.btnComment1, "Ice on the ramp");
        Forms.comment(form, R.id.btnComment25, "Gate code changed");

        String pdf = Forms.signAndRead(form, "formHaz");
        String date = form.fmtDateAndTime.format(form.myCalendar.getTime());
        assertTrue(pdf, pdf.startsWith("HA - North Yard - " + date + ".pdf"));
        assertTrue(pdf, pdf.contains("HAZARD ASSESSMENT"));
        // Either spacing around the comma is accepted, as text extraction may add spaces.
        assertTrue(pdf, pdf.contains("Slips, trips and falls: 3 - Low Risk , Ice on the ramp")
                || pdf.contains("Slips, trips and falls: 3 - Low Risk  ,  Ice on the ramp"));
        assertTrue(pdf, pdf.contains("Additional Comments: Gate code changed"));
        assertTrue(pdf, pdf.contains("Sam Field"));
        // Saving writes the form's date into the site row and refreshes the label on screen.
        assertEquals(date, new DatabaseHandler(form).getAllSites().get(0).getDate());
        assertEquals("LAST CHECKED:  " + date, text(R.id.lastChecked));
    }

    @Test
    public void savingDatesOnlyTheSelectedSite() throws Exception {
        // A second site whose name starts with the first; the form was built before it was added,
        // so "North Yard" stays the selected site.
        new DatabaseHandler(form).addSite(new Sites("North Yard East", "Never"));
        Forms.signAndRead(form, "formHaz");
        String date = form.fmtDateAndTime.format(form.myCalendar.getTime());
        List<Sites> sites = new DatabaseHandler(form).getAllSites();
        // The test expects the new site listed first with its date still "Never", and only "North
        // Yard" dated.
        assertEquals(2, sites.size());
        assertEquals("North Yard East", sites.get(0).getName());
        assertEquals("Never", sites.get(0).getDate());
        assertEquals("North Yard", sites.get(1).getName());
        assertEquals(date, sites.get(1).getDate());
    }

    @Test
    public void failedWriteKeepsTheFormOpenAndSaysSo() throws Exception {
        Forms.failedWrite(form, "formHaz");
    }

    @Test
    public void backingOutWithNoReplyOrNoSiteIsHandled() {
        form.findViewById(R.id.btnComment2).performClick();
        // A cancelled reply with no intent must be ignored without closing the form.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertFalse(form.isFinishing());

        DatabaseHandler db = new DatabaseHandler(form);
        // Deletes the only site, then opens a fresh form that must start with an empty site list.
        db.deleteSite(db.getAllSites().get(0));
        HazAssessActivity empty = Robolectric.buildActivity(HazAssessActivity.class).setup().get();
        assertEquals(0, ((android.widget.Spinner) empty.findViewById(R.id.spinner)).getCount());
    }
}
