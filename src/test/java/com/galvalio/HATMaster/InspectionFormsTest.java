/*
 * Drives the vehicle and site inspection screens under Robolectric: each test sets up data through
 * Forms, builds the activity, presses rating buttons and check boxes, adds comments, then signs
 * and reads back the written PDF text. The first line of that text is the PDF file name, made of a
 * prefix, the vehicle or site name and the date formatted by the form's own fmtDateAndTime and
 * myCalendar. A second activity built after saving reads the stored date back, so persistence is
 * checked rather than the first instance's fields. Other tests check that only the exactly named
 * entry is dated, and that cancelled or failed steps leave the form open.
 */
package com.galvalio.HATMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvalio.HATForFree.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InspectionFormsTest {

    /**
     * Returns the label exactly as shown; the tests compare it with "LAST CHECKED:  " (two spaces)
     * followed by either the date or "Never" for an entry not yet inspected.
     */
    private static String lastChecked(android.app.Activity a) {
        return ((TextView) a.findViewById(R.id.lastChecked)).getText().toString();
    }

    @Test
    public void vehicleInspectionWritesItsPdfAndDatesTheVehicle() throws Exception {
        Forms.prepare("Sam Field", null, "Truck 7");
        VehiclesActivity form = Robolectric.buildActivity(VehiclesActivity.class).setup().get();
        assertEquals("LAST CHECKED:  Never", lastChecked(form));
        form.findViewById(R.id.btnBox16).performClick();
        form.findViewById(R.id.chkBox2).performClick();
        Forms.comment(form, R.id.btnComment16, "Dash light on");
        Forms.comment(form, R.id.btnComment17, "Book a service");

        String pdf = Forms.signAndRead(form, "formVehicle");
        // The date is formatted with the form's own formatter and calendar after signing, so the
        // expected file name and stored date match exactly what the form wrote.
        String date = form.fmtDateAndTime.format(form.myCalendar.getTime());
        assertTrue(pdf, pdf.startsWith("VI - Truck 7 - " + date + ".pdf"));
        assertTrue(pdf, pdf.contains("VEHICLE INSPECTION"));
        assertTrue(pdf, pdf.contains("Gauges and warning lights: 2 - Okay"));
        assertTrue(pdf, pdf.contains("Dash light on"));
        assertTrue(pdf, pdf.contains("First aid kit"));
        assertTrue(pdf, pdf.contains("Additional Comments: Book a service"));

        // A fresh activity has to load the date from storage; reading it from form would pass even
        // if nothing had been saved.
        VehiclesActivity again = Robolectric.buildActivity(VehiclesActivity.class).setup().get();
        assertEquals("LAST CHECKED:  " + date, lastChecked(again));
    }

    @Test
    public void vehicleSavingDatesOnlyTheSelectedVehicle() throws Exception {
        Forms.prepare("Sam Field", null, "Truck 7");
        VehiclesActivity form = Robolectric.buildActivity(VehiclesActivity.class).setup().get();
        // Truck 77 starts with the selected name Truck 7, so the assertions below fail if saving
        // dates every vehicle whose name merely begins with the selected one.
        new VDatabaseHandler(form).addVehicle(new Vehicles("Truck 77", "Never"));
        Forms.signAndRead(form, "formVehicle");
        String date = form.fmtDateAndTime.format(form.myCalendar.getTime());
        List<Vehicles> vehicles = new VDatabaseHandler(form).getAllVehicles();
        assertEquals(2, vehicles.size());
        // The vehicle added here is expected first in the list and the prepared one second, and
        // only the second may carry the new date.
        assertEquals("Truck 77", vehicles.get(0).getName());
        assertEquals("Never", vehicles.get(0).getDate());
        assertEquals("Truck 7", vehicles.get(1).getName());
        assertEquals(date, vehicles.get(1).getDate());
    }

    @Test
    public void vehicleCommentBeyondTheRowsAndFailedWriteKeepTheForm() throws Exception {
        Forms.prepare("Sam Field", null, "Truck 7");
        VehiclesActivity form = Robolectric.buildActivity(VehiclesActivity.class).setup().get();
        // Called directly with a null view rather than through a click; Forms.reply then supplies
        // the comment text, and the form must stay open afterwards.
        form.btnComment18(null);
        Forms.reply(form, "Spare wheel flat");
        assertFalse(form.isFinishing());
        Forms.failedWrite(form, "formVehicle");
    }

    @Test
    public void siteInspectionWritesItsPdfAndDatesTheSite() throws Exception {
        Forms.prepare("Sam Field", "Quarry", null);
        InspectionActivity form = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        assertEquals("LAST CHECKED:  Never", lastChecked(form));
        // Four presses are expected to print as "5 - High Risk", while the vehicle test expects
        // one press to print as "2 - Okay".
        for (int press = 0; press < 4; press++) {
            form.findViewById(R.id.btnBox20).performClick();
        }
        form.findViewById(R.id.chkBox14).performClick();
        Forms.comment(form, R.id.btnComment20, "Silt fence down");
        Forms.comment(form, R.id.btnComment21, "Crew briefed");

        String pdf = Forms.signAndRead(form, "formInsp");
        String date = form.fmtDateAndTime.format(form.myCalendar.getTime());
        assertTrue(pdf, pdf.startsWith("SI - Quarry - " + date + ".pdf"));
        assertTrue(pdf, pdf.contains("Spills and runoff: 5 - High Risk"));
        assertTrue(pdf, pdf.contains("Silt fence down"));
        assertTrue(pdf, pdf.contains("Site sign-in sheet"));
        assertTrue(pdf, pdf.contains("Additional Comments: Crew briefed"));

        InspectionActivity again = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        assertEquals("LAST CHECKED:  " + date, lastChecked(again));
    }

    @Test
    public void siteSavingDatesOnlyTheSelectedSite() throws Exception {
        Forms.prepare("Sam Field", "Quarry", null);
        InspectionActivity form = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        // Quarry Road begins with the selected site's name, giving the same exact-match check as
        // the vehicle test.
        new DatabaseHandler(form).addSite(new Sites("Quarry Road", "Never"));
        Forms.signAndRead(form, "formInsp");
        String date = form.fmtDateAndTime.format(form.myCalendar.getTime());
        List<Sites> sites = new DatabaseHandler(form).getAllSites();
        assertEquals(2, sites.size());
        assertEquals("Quarry Road", sites.get(0).getName());
        assertEquals("Never", sites.get(0).getDate());
        assertEquals("Quarry", sites.get(1).getName());
        assertEquals(date, sites.get(1).getDate());
    }

    @Test
    public void siteInspectionSurvivesNoSiteNoReplyAndAFailedWrite() throws Exception {
        Forms.prepare("Sam Field", null, null);
        InspectionActivity empty = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        // With no site stored the spinner is empty, and the screen must still open without
        // failing.
        assertEquals(0, ((Spinner) empty.findViewById(R.id.spinner)).getCount());

        new DatabaseHandler(empty).addSite(new Sites("Quarry", "Never"));
        // A new activity is built so that its spinner picks up the site just added.
        InspectionActivity form = Robolectric.buildActivity(InspectionActivity.class).setup().get();
        form.findViewById(R.id.btnComment2).performClick();
        // Answers the comment screen with RESULT_CANCELED and no data intent; the form has to cope
        // with the null data and stay open.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertFalse(form.isFinishing());
        Forms.failedWrite(form, "formInsp");
    }
}
