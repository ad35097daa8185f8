/*
 * Robolectric tests for the dashboard: the terms screen on first start, and which buttons need a
 * stored work site or vehicle before they open their form. The second test stores its rows through
 * the dashboard itself after the first clicks, so the checks run again on each click.
 */
package com.galvalio.HATMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.galvalio.HATForFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Pops the next activity the given one started and returns its class name, or null when none
     * was started; each call consumes one entry, so a null after a click proves that click started
     * nothing.
     */
    private static String startedClass(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstStartOpensTermsOnceAndAcceptingIsRemembered() {
        AndroidDashboardDesignActivity dash = Robolectric.buildActivity(AndroidDashboardDesignActivity.class).setup().get();
        // With no stored "checkAccept" value the dashboard treats it as "No" and opens the terms
        // screen.
        assertEquals(CheckAccept.class.getName(), startedClass(dash));

        CheckAccept terms = Robolectric.buildActivity(CheckAccept.class).setup().get();
        terms.findViewById(R.id.check_button).performClick();
        assertTrue(terms.isFinishing());
        // Accepting must leave any value but "No", so a later dashboard skips the terms.
        assertNotEquals("No", PreferenceManager.getDefaultSharedPreferences(terms).getString("checkAccept", "No"));

        AndroidDashboardDesignActivity again = Robolectric.buildActivity(AndroidDashboardDesignActivity.class).setup().get();
        assertNull(startedClass(again));
    }

    @Test
    public void formButtonsNeedASiteOrVehicleWhileSettingsAndEmailAlwaysOpen() {
        // Stored as accepted before the dashboard is built, so it starts no terms screen and the
        // started-activity queue is empty for the checks below.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("checkAccept", "Yes").commit();
        AndroidDashboardDesignActivity dash = Robolectric.buildActivity(AndroidDashboardDesignActivity.class).setup().get();

        int[] siteButtons = {R.id.btn_hazass, R.id.btn_corrective, R.id.btn_site_insp};
        // With both tables empty, each site-based form button shows the same toast and opens
        // nothing.
        for (int id : siteButtons) {
            dash.findViewById(id).performClick();
            assertEquals("Enter a work site in 'User Settings'", ShadowToast.getTextOfLatestToast());
            assertNull(startedClass(dash));
        }
        dash.findViewById(R.id.btn_vehicle_insp).performClick();
        assertEquals("Enter a vehicle in 'User Settings'", ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(dash));

        // Settings and email open even with no site or vehicle stored.
        dash.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), startedClass(dash));
        dash.findViewById(R.id.btn_email).performClick();
        assertEquals(EmailActivity.class.getName(), startedClass(dash));

        // Rows added after the dashboard was built still unlock the buttons, so the check runs at
        // click time.
        new DatabaseHandler(dash).addSite(new Sites("North Yard", "Never"));
        new VDatabaseHandler(dash).addVehicle(new Vehicles("Truck 7", "Never"));
        dash.findViewById(R.id.btn_hazass).performClick();
        assertEquals(HazAssessActivity.class.getName(), startedClass(dash));
        dash.findViewById(R.id.btn_corrective).performClick();
        assertEquals(CorrectiveActivity.class.getName(), startedClass(dash));
        dash.findViewById(R.id.btn_site_insp).performClick();
        assertEquals(InspectionActivity.class.getName(), startedClass(dash));
        dash.findViewById(R.id.btn_vehicle_insp).performClick();
        assertEquals(VehiclesActivity.class.getName(), startedClass(dash));
    }
}
