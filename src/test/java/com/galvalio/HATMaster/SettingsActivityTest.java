/*
 * Tests the settings screen through a fresh SettingsActivity built before each test, typing into
 * its EditText fields and clicking its buttons. User name and email saves are checked both in the
 * default SharedPreferences and in the on-screen labels. The site and vehicle lists share one
 * script, checkList, which checks the spinner count, and each test then queries the matching
 * database handler. Toast text is read back through ShadowToast.
 */
package com.galvalio.HATMaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvalio.HATForFree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity settings;

    @Before
    public void open() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private void type(int field, String text) {
        ((EditText) settings.findViewById(field)).setText(text);
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
    }

    private String label(int id) {
        return ((TextView) settings.findViewById(id)).getText().toString();
    }

    @Test
    public void savesUserAndAddressesAndRejectsBlankInput() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
        // Three spaces count as blank: the toast appears and storedName is never written.
        type(R.id.input_username, "   ");
        click(R.id.btn_save1);
        assertEquals("Please enter a User Name", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("storedName"));

        type(R.id.input_username, "Sam Field");
        click(R.id.btn_save1);
        type(R.id.input_email1, "boss@example.com");
        click(R.id.btn_save2);
        type(R.id.input_email2, "office@example.com");
        click(R.id.btn_save3);

        assertEquals("Sam Field", prefs.getString("storedName", null));
        assertEquals("office@example.com", prefs.getString("storedEmail2", null));
        assertEquals("USER NAME: Sam Field", label(R.id.user_name));
        assertEquals("EMAIL No.1 : boss@example.com", label(R.id.email_pref1));
        assertEquals("EMAIL No.2 : office@example.com", label(R.id.email_pref2));
        // label works on the EditText as well, since EditText is a TextView; the email field is
        // expected to be emptied once its value is saved.
        assertEquals("", label(R.id.input_email1));
    }

    /** Sites and vehicles follow the same rules, each with its own views and database. */
    private void checkList(int input, int add, int delete, int spinnerId, String noneText) {
        Spinner spinner = (Spinner) settings.findViewById(spinnerId);
        // Deleting from an empty list only shows noneText and changes nothing.
        click(delete);
        assertEquals(noneText, ShadowToast.getTextOfLatestToast());

        // A name containing a slash is refused, and so is a lone space; in both cases the spinner
        // stays empty.
        type(input, "Depot/2");
        click(add);
        assertEquals(0, spinner.getCount());
        type(input, " ");
        click(add);
        assertEquals(0, spinner.getCount());

        type(input, "Depot");
        click(add);
        type(input, "Quarry");
        click(add);
        // Duplicate names are accepted, so the list now holds Depot, Quarry, Depot.
        type(input, "Depot");
        click(add);
        assertEquals(3, spinner.getCount());

        // The spinner selects position 0, the first Depot, by default; one delete removes both
        // Depot entries by name, leaving only Quarry.
        click(delete);
        assertEquals(1, spinner.getCount());
        assertEquals("Quarry", spinner.getItemAtPosition(0));
    }

    @Test
    public void workSitesAreAddedAndDeletedByName() {
        checkList(R.id.input_label, R.id.btn_add, R.id.btn_delete, R.id.spinner, "No Site To Delete");
        assertEquals(1, new DatabaseHandler(settings).getSitesCount());
        // Id 1 now returns null, while Quarry keeps id 2: rows are not renumbered after a delete,
        // and the refused inputs took no id.
        assertNull(new DatabaseHandler(settings).getSite(1));
        assertEquals("Quarry", new DatabaseHandler(settings).getSite(2).getName());
    }

    @Test
    public void vehiclesAreAddedAndDeletedByName() {
        checkList(R.id.vinput_label, R.id.btn_vadd, R.id.btn_vdelete, R.id.vspinner, "No Vehicle To Delete");
        assertEquals(1, new VDatabaseHandler(settings).getVehiclesCount());
        assertNull(new VDatabaseHandler(settings).getVehicle(1));
        assertEquals("Quarry", new VDatabaseHandler(settings).getVehicle(2).getName());
    }

    @Test
    public void backArrowClosesTheScreen() {
        click(R.id.back_button);
        assertTrue(settings.isFinishing());
    }
}
