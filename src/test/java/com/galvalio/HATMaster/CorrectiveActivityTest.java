/*
 * Robolectric tests for the corrective action form, with one user, one site and one vehicle stored
 * before each test. They check how the choice of form type changes the site and category lists,
 * that a filled vehicle action lands in the PDF, and that a failed write keeps the form open.
 */
package com.galvalio.HATMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;

import com.galvalio.HATForFree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CorrectiveActivityTest {

    private CorrectiveActivity form;

    @Before
    public void open() {
        Forms.prepare("Sam Field", "North Yard", "Truck 7");
        form = Robolectric.buildActivity(CorrectiveActivity.class).setup().get();
        // Runs the main-thread work the form posts during setup, such as spinner selection
        // callbacks, before a test reads the lists.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Spinner spinner(int id) {
        return (Spinner) form.findViewById(id);
    }

    @Test
    public void siteAndCategoryListsFollowTheFormType() {
        String[] types = {"Hazard Assessment", "Vehicle Inspection", "Site Inspection"};
        String[] places = {"North Yard", "Truck 7", "North Yard"};
        // Category counts per form type in the same order as types: 24 for site inspection, 16 for
        // vehicle inspection and 20 for hazard assessment.
        int[] counts = {24, 16, 20};
        String[] firstCategory = {"Slips, trips and falls", "Lights and signals", "Site access and exits"};
        // Visits types 1 and 2 before 0 so that returning to 0 is a real change of selection; for
        // example t = 1 picks "Vehicle Inspection", whose place list starts with "Truck 7" and
        // whose 16 categories start with "Lights and signals".
        for (int t : new int[] {1, 2, 0}) {
            spinner(R.id.ca_spinner).setSelection(t);
            assertEquals(types[t], spinner(R.id.ca_spinner).getSelectedItem());
            assertEquals(places[t], spinner(R.id.sv_spinner).getItemAtPosition(0));
            assertEquals(counts[t], spinner(R.id.cat_spinner).getCount());
            assertEquals(firstCategory[t], spinner(R.id.cat_spinner).getItemAtPosition(0));
        }
    }

    @Test
    public void vehicleCorrectiveActionWritesItsPdf() throws Exception {
        spinner(R.id.ca_spinner).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Category position 1 of the vehicle list is the one the PDF must name as "Brakes".
        spinner(R.id.cat_spinner).setSelection(1);
        Forms.comment(form, R.id.btnComment1, "Brake pedal soft");
        Forms.comment(form, R.id.btnComment2, "Brake lines replaced");
        Forms.comment(form, R.id.btnComment3, "Shop crew");
        // One press on the fourth box gives the rating "2 - Okay" checked below.
        form.findViewById(R.id.btnBox4).performClick();
        Forms.comment(form, R.id.btnComment4, "Road tested");

        String pdf = Forms.signAndRead(form, "formCorr");
        // The date is read from the form's own calendar after saving, so it matches the time
        // stamped into the file name.
        String date = form.fmtDateAndTime.format(form.myCalendar.getTime());
        // The extracted text begins with the file name, as Forms.saveAndRead puts it first.
        assertTrue(pdf, pdf.startsWith("VI - CA - Truck 7 - " + date + ".pdf"));
        assertTrue(pdf, pdf.contains("follow-up to form: Vehicle Inspection"));
        assertTrue(pdf, pdf.contains("For Site: Truck 7"));
        assertTrue(pdf, pdf.contains("For Category: Brakes"));
        assertTrue(pdf, pdf.contains("Brake pedal soft"));
        assertTrue(pdf, pdf.contains("Brake lines replaced"));
        assertTrue(pdf, pdf.contains("Shop crew"));
        assertTrue(pdf, pdf.contains("2 - Okay"));
        assertTrue(pdf, pdf.contains("Road tested"));
    }

    @Test
    public void failedWriteKeepsTheFormOpenAndSaysSo() throws Exception {
        Forms.failedWrite(form, "formCorr");
    }
}
