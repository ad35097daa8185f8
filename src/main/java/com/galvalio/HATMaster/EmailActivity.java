/*
 * Lets the user email one of four saved safety forms (hazard assessment, vehicle inspection, site
 * inspection, corrective action) to up to two stored addresses. onCreate binds the views and calls
 * loadSavedForms, which fills them from default SharedPreferences: form file names go into the
 * text views and the two stored addresses become the check box labels. Each email button handler
 * reads the same preferences again, works out recipients from the check boxes, and hands an
 * ACTION_SEND intent with the form file attached to a system chooser. The four handlers differ
 * only in the preference key, the toast text and, in emailCA, the user name default.
 */
package com.galvalio.HATMaster;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalio.HATForFree.R;

import java.io.File;
import java.text.DateFormat;
import java.util.Calendar;

public class EmailActivity extends Activity {
	// Variables

	public CheckBox address1CheckBox;
	/**
	 * Recipient flags shared by all four email handlers; each handler overwrites both before
	 * reading them, so no value carries over from an earlier tap.
	 */
	public CheckBox address2CheckBox;
	public Boolean cb_address1 = false;
	public Boolean cb_address2 = false;
	
	/**
	 * Show the saved file name of each form type, or " None" when its preference key was never
	 * written.
	 */
	TextView ha_form;
	TextView v_form;
	TextView i_form;
	TextView ca_form;
	
    DateFormat fmtDateAndTime = DateFormat.getDateInstance();
    Calendar myCalendar = Calendar.getInstance();

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.email_frags);


		// loadSavedForms writes into these check boxes and text views, so they must be bound
		// before that call.
		address1CheckBox = (CheckBox) findViewById(R.id.cb_address1);
		address2CheckBox = (CheckBox) findViewById(R.id.cb_address2);
		
		ha_form = (TextView) findViewById(R.id.tv_ha);
		v_form = (TextView) findViewById(R.id.tv_v);
		i_form = (TextView) findViewById(R.id.tv_i);
		ca_form = (TextView) findViewById(R.id.tv_ca);
		
		loadSavedForms();
	}
	
	
///////////////////////////////Back Arrow///////////////////////////////////////////////
	public void goBack(View view) {
		// Closing the activity returns to whichever screen started it.
		finish();
	}
	
	/**
	 * Emails the hazard assessment whose file name is stored under "formHaz"; the method is public
	 * and takes a View so a layout onClick attribute can call it.
	 */
	public void emailHA(View view) {
		
		SharedPreferences emailFormsHA = PreferenceManager.getDefaultSharedPreferences(this);
		// Each preference default stands in for a value that was never saved, and " None" is the
		// default tested below.
		String userName = emailFormsHA.getString("storedName", " No User Name Set");
		String form_ha = emailFormsHA.getString("formHaz", " None");
		String email_no1 = emailFormsHA.getString("storedEmail1", " None");
		String email_no2 = emailFormsHA.getString("storedEmail2", " None");
		
		// With no form saved there is nothing to attach, so only a toast is shown and no intent is
		// built.
		if(form_ha == " None"){
			Toast.makeText(getApplicationContext(), "No Hazard Assessments Completed", Toast.LENGTH_SHORT).show();}
		else {
		// An address counts only when its box is ticked and a value was actually stored for it, so
		// a ticked box labelled " None" adds no recipient.
		if(address1CheckBox.isChecked() && (email_no1 != " None") ){
			cb_address1 = true;
		} else {
			cb_address1 = false;
		}
		
		if(address2CheckBox.isChecked() && (email_no2 != " None") ){
				cb_address2 = true;
		} else {
			cb_address2 = false;
		}
		
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type steers the chooser toward email apps rather than every app that
		// accepts shared content.
		i.setType("message/rfc822");
					// Builds EXTRA_EMAIL from the flags: both set gives two recipients, one set
					// gives a one-element array. If neither is set, the toast is shown and the
					// code goes on to build and launch the intent anyway.
					if (cb_address1 && cb_address2){ //both checked
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no1, email_no2});
					} else if (cb_address1 && !cb_address2){ //one checked
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no1});
					} else if (!cb_address1 && cb_address2){ //one checked
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no2});
					} else if (!cb_address1 | ! cb_address2) {//none checked
						Toast.makeText(getBaseContext(), "No Email Addresses Selected", Toast.LENGTH_SHORT).show();
					}
					// The stored form value is used both as the subject and as the attachment's
					// file name.
					i.putExtra(Intent.EXTRA_SUBJECT, form_ha);
					i.putExtra(Intent.EXTRA_TEXT, userName + "'s Safety Files " + "\n" + "Created by Monarch Safety App");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// Example: if "formHaz" holds "site.pdf", the attachment is <external storage
					// root>/<external_dir string>/site.pdf.
					final File textPDFfile = new File(
			    			Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
			    			getResources().getString(R.string.external_dir) + "/", form_ha);
					Uri uri = Uri.fromFile(textPDFfile);
					i.putExtra(Intent.EXTRA_STREAM, uri);
					// createChooser makes the system show an app picker instead of using a default
					// app.
					startActivity(Intent.createChooser(i, "Send email with..."));
				}
	}
	
	/**
	 * Same flow as emailHA, reading the vehicle inspection file name from "formVehicle".
	 */
	public void emailV(View view) {
		
		SharedPreferences emailFormsV = PreferenceManager.getDefaultSharedPreferences(this);
		String userName = emailFormsV.getString("storedName", " No User Name Set");
		String form_v = emailFormsV.getString("formVehicle", " None");
		String email_no1 = emailFormsV.getString("storedEmail1", " None");
		String email_no2 = emailFormsV.getString("storedEmail2", " None");
		
		if(form_v == " None"){
			Toast.makeText(getApplicationContext(), "No Vehicle Inspections Completed", Toast.LENGTH_SHORT).show();}
		else {
		if(address1CheckBox.isChecked() && (email_no1 != " None") ){
			cb_address1 = true;
		} else {
			cb_address1 = false;
		}
		
		if(address2CheckBox.isChecked() && (email_no2 != " None") ){
				cb_address2 = true;
		} else {
			cb_address2 = false;
		}
		
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
					if (cb_address1 && cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no1, email_no2});
					} else if (cb_address1 && !cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no1});
					} else if (!cb_address1 && cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no2});
					} else if (!cb_address1 | ! cb_address2) {
						Toast.makeText(getBaseContext(), "No Email Addresses Selected", Toast.LENGTH_SHORT).show();
					}
					i.putExtra(Intent.EXTRA_SUBJECT, form_v);
					i.putExtra(Intent.EXTRA_TEXT, userName + "'s Safety Files " + "\n" + "Created by Monarch Safety App");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					final File textPDFfile = new File(
			    			Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
			    			getResources().getString(R.string.external_dir) + "/", form_v);
					Uri uri = Uri.fromFile(textPDFfile);
					i.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(i, "Send email with..."));
				}
	}
	
	/**
	 * Same flow as emailHA, reading the site inspection file name from "formInsp".
	 */
	public void emailI(View view) {
		
		SharedPreferences emailFormsI = PreferenceManager.getDefaultSharedPreferences(this);
		String userName = emailFormsI.getString("storedName", " No User Name Set");
		String form_i= emailFormsI.getString("formInsp", " None");
		String email_no1 = emailFormsI.getString("storedEmail1", " None");
		String email_no2 = emailFormsI.getString("storedEmail2", " None");
		
		if(form_i == " None"){
			Toast.makeText(getApplicationContext(), "No Site Inspections Completed", Toast.LENGTH_SHORT).show();}
		else {
		if(address1CheckBox.isChecked() && (email_no1 != " None") ){
			cb_address1 = true;
		} else {
			cb_address1 = false;
		}
		
		if(address2CheckBox.isChecked() && (email_no2 != " None") ){
				cb_address2 = true;
		} else {
			cb_address2 = false;
		}
		
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
					if (cb_address1 && cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no1, email_no2});
					} else if (cb_address1 && !cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no1});
					} else if (!cb_address1 && cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no2});
					} else if (!cb_address1 | ! cb_address2) {
						Toast.makeText(getBaseContext(), "No Email Addresses Selected", Toast.LENGTH_SHORT).show();
					}
					i.putExtra(Intent.EXTRA_SUBJECT, form_i);
					i.putExtra(Intent.EXTRA_TEXT, userName + "'s Safety Files " + "\n" + "Created by Monarch Safety App");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					final File textPDFfile = new File(
			    			Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
			    			getResources().getString(R.string.external_dir) + "/", form_i);
					Uri uri = Uri.fromFile(textPDFfile);
					i.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(i, "Send email with..."));
				}
	}
	
	
	/**
	 * Same flow as emailHA with the "formCorr" key, but a missing user name falls back to " None"
	 * rather than " No User Name Set".
	 */
	public void emailCA(View view) {
		
		SharedPreferences emailFormsCA = PreferenceManager.getDefaultSharedPreferences(this);
		String userName = emailFormsCA.getString("storedName", " None");
		String form_ca = emailFormsCA.getString("formCorr", " None");
		String email_no1 = emailFormsCA.getString("storedEmail1", " None");
		String email_no2 = emailFormsCA.getString("storedEmail2", " None");
		
		
		if(form_ca == " None"){
			Toast.makeText(getApplicationContext(), "No Corrective Actions Completed", Toast.LENGTH_SHORT).show();}
		else {
		if(address1CheckBox.isChecked() && (email_no1 != " None") ){
			cb_address1 = true;
		} else {
			cb_address1 = false;
		}
		
		if(address2CheckBox.isChecked() && (email_no2 != " None") ){
				cb_address2 = true;
		} else {
			cb_address2 = false;
		}
		
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
					if (cb_address1 && cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no1, email_no2});
					} else if (cb_address1 && !cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no1});
					} else if (!cb_address1 && cb_address2){
						i.putExtra(Intent.EXTRA_EMAIL, new String[]{email_no2});
					} else if (!cb_address1 | ! cb_address2) {
						Toast.makeText(getBaseContext(), "No Email Addresses Selected", Toast.LENGTH_SHORT).show();
					}
					i.putExtra(Intent.EXTRA_SUBJECT, form_ca);
					i.putExtra(Intent.EXTRA_TEXT, userName + "'s Safety Files " + "\n" + "Created by Monarch Safety App");
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					final File textPDFfile = new File(
			    			Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +
			    			getResources().getString(R.string.external_dir) + "/", form_ca);
					Uri uri = Uri.fromFile(textPDFfile);
					i.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(i, "Send email with..."));
				}
	}
	
/**
 * Reads the same keys the email handlers use, so the screen shows exactly what would be attached
 * and which addresses are available.
 */
private void loadSavedForms() {
		
		SharedPreferences loadSavedForms = PreferenceManager.getDefaultSharedPreferences(this);
		String form_no1 = loadSavedForms.getString("formHaz", " None");
		String form_no2 = loadSavedForms.getString("formVehicle", " None");
		String form_no3 = loadSavedForms.getString("formInsp", " None");
		String form_no4 = loadSavedForms.getString("formCorr", " None");
		String email_no1 = loadSavedForms.getString("storedEmail1", " None");
		String email_no2 = loadSavedForms.getString("storedEmail2", " None");
		
		ha_form.setText(form_no1);
		v_form.setText(form_no2);
		i_form.setText(form_no3);
		ca_form.setText(form_no4);
		// The check box labels are the stored addresses themselves, and the email handlers read
		// them back from preferences rather than from these labels.
		address1CheckBox.setText(email_no1);
		address2CheckBox.setText(email_no2);
	}
}
