/*
 * Manages two named lists, work sites and vehicles, held in SQLite through DatabaseHandler and
 * VDatabaseHandler, plus a user name and two email addresses held in the default
 * SharedPreferences. onCreate binds the views, fills both spinners from their tables, then shows
 * the stored preference values. Seven buttons and both spinners report back to this activity, and
 * onClick branches on the view id. Each accepted add or delete writes to a table and then rebuilds
 * the matching spinner, so the spinner mirrors the table. Each accepted preference save commits
 * the value and re-reads all three values into their labels.
 */
package com.galvalio.HATMaster;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalio.HATForFree.R;

import java.util.List;

/**
 * Acts as the single listener for both spinners and for the seven action buttons, so
 * onItemSelected handles either spinner and onClick tells buttons apart by id.
 */
public class SettingsActivity extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    TextView userNamePref, email1Pref, email2Pref;
    CheckBox emailCheckBox;
    EditText inputLabel, vinputLabel, inputUser, inputEmail1, inputEmail2;
    Spinner spinner, vspinner;
    Button btnAdd, btnDelete, btnVAdd, btnVDelete, btnGoBack, btnSaveUser, btnSaveEmail1, btnSaveEmail2;
    String site;
    String selectedSite;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById call below, or those lookups return
        // null.
        setContentView(R.layout.settings_frags);

        spinner = (Spinner) findViewById(R.id.spinner);
        vspinner = (Spinner) findViewById(R.id.vspinner);
        btnAdd = (Button) findViewById(R.id.btn_add);
        btnDelete = (Button) findViewById(R.id.btn_delete);

        btnVAdd = (Button) findViewById(R.id.btn_vadd);
        btnVDelete = (Button) findViewById(R.id.btn_vdelete);
        btnSaveUser = (Button) findViewById(R.id.btn_save1);
        btnSaveEmail1 = (Button) findViewById(R.id.btn_save2);
        btnSaveEmail2 = (Button) findViewById(R.id.btn_save3);

        inputLabel = (EditText) findViewById(R.id.input_label);
        vinputLabel = (EditText) findViewById(R.id.vinput_label);
        inputUser = (EditText) findViewById(R.id.input_username);
        inputEmail1 = (EditText) findViewById(R.id.input_email1);
        inputEmail2 = (EditText) findViewById(R.id.input_email2);
        userNamePref = (TextView) findViewById(R.id.user_name);
        email1Pref = (TextView) findViewById(R.id.email_pref1);
        email2Pref = (TextView) findViewById(R.id.email_pref2);

        // Only these seven buttons route to onClick; btnGoBack is looked up below but given no
        // listener here.
        btnAdd.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnVAdd.setOnClickListener(this);
        btnVDelete.setOnClickListener(this);
        btnSaveUser.setOnClickListener(this);
        btnSaveEmail1.setOnClickListener(this);
        btnSaveEmail2.setOnClickListener(this);

        btnGoBack = (Button) findViewById(R.id.back_button);

        // Spinner Data
        loadSpinnerData();
        // Both spinners get adapters before their listeners are attached and before the stored
        // preferences are shown.
        loadVSpinnerData();

        // Spinner click listener
        spinner.setOnItemSelectedListener(this);
        vspinner.setOnItemSelectedListener(this);

        // Load saved preferences
        loadSavedPreferences();

    }
    /**
     * Ends this activity with finish(). The public void method taking a View has the signature a
     * layout onClick attribute needs.
     */
    public void goBack(View v){
        finish();
    }


    /**
     * Reads three strings from the default preferences, each falling back to " None" when the key
     * was never written. With no saved name the label reads "USER NAME:  None", with two spaces,
     * because the fallback carries its own leading space.
     */
    private void loadSavedPreferences()
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean checkBoxValue = sharedPreferences.getBoolean("CheckBox_Value", false);
        String userName = sharedPreferences.getString("storedName", " None");
        String emailOne = sharedPreferences.getString("storedEmail1", " None");
        String emailTwo = sharedPreferences.getString("storedEmail2", " None");

        userNamePref.setText("USER NAME: " + userName);
        email1Pref.setText("EMAIL No.1 : " + emailOne);
        email2Pref.setText("EMAIL No.2 : " + emailTwo);
    }
    /**
     * Writes one boolean under the given key. commit() writes synchronously, so the value is
     * stored before this returns.
     */
    private void savePreferences(String key, boolean value)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * Writes one string under the given key. commit() is synchronous, so loadSavedPreferences
     * called straight after sees the new value.
     */
    private void savePreferences(String key, String value)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Rebuilds the site spinner from the current table contents with a fresh adapter on each call,
     * which is how the list refreshes after an add or delete. With an empty table the spinner has
     * no items.
     */
    private void loadSpinnerData() {
        // database handler
        DatabaseHandler dbSites = new DatabaseHandler(
                getApplicationContext());

        // Spinner Drop down elements
        List<String> allSites = dbSites.getAllLabels();

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, allSites);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
    }

    /**
     * Same as loadSpinnerData for vehicles. VDatabaseHandler.getAllLabels returns the name column
     * of every row in query order and closes the database afterwards.
     */
    private void loadVSpinnerData() {
        // database handler
        VDatabaseHandler dbVehicles = new VDatabaseHandler(
                getApplicationContext());

        // Spinner Drop down elements
        List<String> allVehicles = dbVehicles.getAllLabels();

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, allVehicles);

        // Drop down layout style - list view with radio button
        dataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        vspinner.setAdapter(dataAdapter);
    }

    /**
     * Shared by both spinners; parent is whichever spinner fired. Child 0 is the view showing the
     * current selection, restyled on every selection to black text at 15 sp, the default unit of
     * setTextSize(float).
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // On selecting a spinner item
        ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
        ((TextView) parent.getChildAt(0)).setTextSize(15);

    }

    /**
     * Nothing to do when a spinner loses its selection.
     */
    public void onNothingSelected(AdapterView<?> arg0) {

    }



    /**
     * Save cases reject input that is empty after trimming, but they store the untrimmed text. For
     * example, "  Ann " is saved with its spaces, while "   " shows a toast and saves nothing.
     */
    public void onClick(View v) {

        switch (v.getId())
        {
            // User-name save: commit, clear the field, hide the keyboard, then refresh the labels.
            case R.id.btn_save1:

                String UserName = inputUser.getText().toString();
                if (UserName.trim().length() > 0){
                    savePreferences("storedName", inputUser.getText().toString());
                    inputUser.setText("");

                    //Hide the Keyboard//
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the field's window token to dismiss the soft keyboard, with no extra
                    // flags.
                    imm.hideSoftInputFromWindow(inputUser.getWindowToken(),0);
                    // Re-reads all three preferences so the user-name label shows the value just
                    // saved.
                    loadSavedPreferences();
                }else{
                    // Display a toast
                    Toast.makeText(getApplicationContext(),
                            "Please enter a User Name", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            case R.id.btn_save2:

                // First email slot, stored under "storedEmail1". Only non-blankness is checked;
                // the text is not checked as an address.
                String EmailOne = inputEmail1.getText().toString();
                if (EmailOne.trim().length() > 0){
                    savePreferences("storedEmail1", inputEmail1.getText().toString());
                    inputEmail1.setText("");

                    //Hide the Keyboard//
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEmail1.getWindowToken(),0);
                    loadSavedPreferences();
                }else{
                    // Display a toast
                    Toast.makeText(getApplicationContext(),
                            "Please enter an Email Address", Toast.LENGTH_SHORT)
                            .show();
                }
                break;

            case R.id.btn_save3:

                // Second email slot, stored under "storedEmail2", with the same blank check and
                // refresh as the first.
                String EmailTwo = inputEmail2.getText().toString();
                if (EmailTwo.trim().length() > 0){
                    savePreferences("storedEmail2", inputEmail2.getText().toString());
                    inputEmail2.setText("");

                    //Hide the Keyboard//
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputEmail2.getWindowToken(),0);
                    loadSavedPreferences();
                }else{
                    // Display a toast
                    Toast.makeText(getApplicationContext(),
                            "Please enter an Email Address", Toast.LENGTH_SHORT)
                            .show();
                }
                break;




            case R.id.btn_add:

                // This local name hides the site field of the same name for the rest of the
                // switch.
                String site = inputLabel.getText().toString();
                // Check if name not blank
                // Display toast if site name is blank
                if (site.trim().length() > 0 && !site.contains("/")) {

                    // Database handler
                    DatabaseHandler dbSites = new DatabaseHandler(
                            getApplicationContext());
                    // insert site

                    dbSites.addSite(new Sites(site, "Never"));

                    // Clearing the input filed text
                    inputLabel.setText("");

                    // Hide soft keyboard after adding site
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(inputLabel.getWindowToken(), 0);

                    // Reloading spinner data from database
                    loadSpinnerData();


                    // After the insert and spinner reload, every site row is read back and written
                    // to the debug log under the tag "Name: ".
                    List<Sites> allSites = dbSites.getAllSites();


                    for (Sites cn : allSites)
                    {
                        String log = "Id: " + cn.getID() + " ,Name: " + cn.getName() + " ,Date: " + cn.getDate();

                        // Writing Sites to log
                        Log.d("Name: ", log);
                    }
                } else {
                    // Display a toast
                    Toast.makeText(getApplicationContext(),
                            "Please enter work site name", Toast.LENGTH_SHORT)
                            .show();
                }
                break;


            case R.id.btn_delete:

                // delete site
                DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());

                // The count is checked first because with zero rows the spinner holds no items,
                // and getSelectedItem would give null for the toString call below.
                int s = dbSites.getSitesCount();

                if (s==0)
                {
                    Toast toast = Toast.makeText(getBaseContext(), "No Site To Delete", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else if (s!=0)
                {
                    // The selected spinner label is the site name; rows are matched by name
                    // because the spinner holds names only, not ids.
                    String siteNameHere = spinner.getSelectedItem().toString();

                    List<Sites> newSites = dbSites.getAllSites();
                    // Every row whose name equals the selected label is passed to deleteSite, so
                    // duplicate names are all handled in one press. The spinner is rebuilt after
                    // each match.
                    for (Sites checkId : newSites)
                    {
                        if (checkId.getName().equals(siteNameHere))
                        {
                            // delete site
                            dbSites.deleteSite(checkId);
                            // Reloading spinner data from database
                            loadSpinnerData();
                        }
                    }
                }
                break;


            case R.id.btn_vadd:

                // Same flow as the site add, for the vehicle table.
                String vehicle = vinputLabel.getText().toString();
                // Check if name not blank
                // Display toast if vehicle name is blank
                if (vehicle.trim().length() > 0 && !vehicle.contains("/")) {

                    // Database handler
                    VDatabaseHandler dbVehicles = new VDatabaseHandler(
                            getApplicationContext());
                    // insert vehicle

                    dbVehicles.addVehicle(new Vehicles (vehicle, "Never"));

                    // Clearing the input filed text
                    vinputLabel.setText("");

                    // Hide soft keyboard after adding vehicle
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(vinputLabel.getWindowToken(), 0);

                    // Reloading spinner data from database
                    loadVSpinnerData();


                    // Reads every vehicle row back after the insert and logs id, name and date,
                    // one line per row.
                    List<Vehicles> allVehicles = dbVehicles.getAllVehicles();


                    for (Vehicles cn : allVehicles)
                    {
                        String log = "Id: " + cn.getID() + " ,Name: " + cn.getName() + " ,Date: " + cn.getDate();

                        // Writing Vehicles to log
                        Log.d("Name: ", log);
                    }
                } else {
                    // Display a toast
                    Toast.makeText(getApplicationContext(),
                            "Please enter vehicle name", Toast.LENGTH_SHORT)
                            .show();
                }
                break;


            case R.id.btn_vdelete:

                // delete vehicle
                VDatabaseHandler dbVehicles = new VDatabaseHandler(getApplicationContext());

                // getVehiclesCount counts the rows returned by SELECT * on the vehicles table. A
                // zero count skips the spinner read, whose selection would be null when the table
                // is empty.
                int q = dbVehicles.getVehiclesCount();

                if (q==0)
                {
                    Toast toast = Toast.makeText(getBaseContext(), "No Vehicle To Delete", Toast.LENGTH_SHORT);
                    toast.show();
                }
                else if (q!=0)
                {
                    // The vehicle spinner's current label is the name to delete.
                    String vehicleNameHere = vspinner.getSelectedItem().toString();

                    List<Vehicles> newVehicles = dbVehicles.getAllVehicles();
                    for (Vehicles checkId : newVehicles)
                    {
                        // deleteVehicle deletes by id and closes the database. For example, two
                        // rows named "Van" with ids 3 and 7 are both removed in one press, and the
                        // spinner is rebuilt after each.
                        if (checkId.getName().equals(vehicleNameHere))
                        {
                            // delete vehicle
                            dbVehicles.deleteVehicle(checkId);
                            // Reloading spinner data from database
                            loadVSpinnerData();
                        }
                    }
                }
                // Ends the last case; a click from any view without a matching id falls through
                // the switch and does nothing.
                break;
        }



    }


}
