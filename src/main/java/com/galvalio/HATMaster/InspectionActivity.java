/*
 * Runs a site inspection form and writes it to a PDF. The form has twenty hazard ratings, fourteen
 * checkbox marks and twenty-one free-text comments, each kept in parallel arrays. Tap handlers
 * move one counter in hazNumber or chkNumber and set the matching image and the stored text in
 * hazLevel or chkLevel. Comment text comes back from child activities through onActivityResult
 * into the comment views. A result that carries sigInfo starts pdfWriteDialog, which runs PdfWrite
 * on a worker thread. PdfWrite copies the view text, lays out images, headings, a checkbox table
 * and hazard paragraphs, then saves the file name in shared preferences and replaces the selected
 * site's database row with the new date.
 */
package com.galvalio.HATMaster;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.galvalio.HATForFree.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * All form state lives in fields of this activity. The arrays count from zero, while buttons, view
 * ids and intent keys count from one, so box n, checkbox n and comment n all use slot n-1.
 */
public class InspectionActivity extends Activity {

    /**
     * Request code sent with the signature screen. The comment screens send the same value, 1, so
     * onActivityResult cannot tell the two apart by requestCode. It decides what to do from the
     * extra keys in the returned Intent instead.
     */
    public static final int SIGNATURE_ACTIVITY = 1;

    private static final String LOG_TAG = "GeneratePDF";
    /**
     * Length of hazNumber, hazImage and hazLevel. PdfWrite reads indexes 0 to 19 one by one, so
     * changing this count also means changing the btnBox handlers and the four hazard paragraphs.
     */
    private static final int NUMBER_OF_BOXES = 20;
    /**
     * Length of the checkbox arrays. PdfWrite adds exactly fourteen label and mark cell pairs plus
     * one blank pair, so the table's fifteen pairs fill five rows of three pairs.
     */
    private static final int NUMBER_OF_CHKBOXES = 14;

    /**
     * Tap counter per hazard box. It starts at 0, the Java default for int arrays, rises to 5 as
     * the box is tapped, and is then set to -1 so that the following tap lands back on 0.
     */
    public int[] hazNumber = new int[NUMBER_OF_BOXES];
	/**
	 * Filled lazily: each btnBox handler looks up its own ImageView on every tap, so a slot stays
	 * null until its box is first tapped.
	 */
	ImageView[] hazImage = new ImageView[NUMBER_OF_BOXES];
    /**
     * Rating text printed in the PDF for each box. onCreate sets every entry to the first level,
     * so boxes the user never tapped print as N/A.
     */
    public String[] hazLevel = new String[NUMBER_OF_BOXES];

	/**
	 * One text view per comment button, 21 in all. Index 20 holds the additional comments, printed
	 * after all the hazard lines.
	 */
	TextView[] comment = new TextView[21];
	/**
	 * Snapshot of the comment views' text, taken inside PdfWrite just before printing. Its length
	 * sets how many views are read, so it has to match the length of comment.
	 */
	public String[] commentData = new String[21];

	/**
	 * Like hazImage, each slot is looked up by its chkBox handler on every tap.
	 */
	ImageView[] chkImage = new ImageView[NUMBER_OF_CHKBOXES];
	/**
	 * Tap counter per checkbox. It runs 0, 1, 2, is then set to -1, and the next tap brings it
	 * back to 0.
	 */
	public int[] chkNumber = new int[NUMBER_OF_CHKBOXES];
	/**
	 * Text printed in the mark column of the PDF table. An empty string leaves that cell blank.
	 */
	public String[] chkLevel = new String[NUMBER_OF_CHKBOXES];
	/**
	 * The lastChecked method declares a local variable with this same name and type and writes the
	 * label through that local.
	 */
	TextView lastChecked;
	Spinner spinner;
	/**
	 * PdfWrite reads the signer's name into a local variable of this name, taken from shared
	 * preferences.
	 */
	String userName;
	
	TextView lblDateAndTime;
	/**
	 * The pattern gives an abbreviated month and a two-digit day, then the 12-hour time with an
	 * AM/PM marker. The default locale decides the month and marker text. The same format is used
	 * in the PDF file name, in the Completed heading and in the date stored for the site.
	 */
	SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("MMMdd, hh:mma");
	/**
	 * PdfWrite replaces this with a fresh instance at its start. setLastChecked reads it later in
	 * the same write, so both use the same moment.
	 */
	Calendar myCalendar = Calendar.getInstance();
	
	/**
	 * Set by PdfWrite. The catch block deletes this file when a write fails after the document was
	 * opened.
	 */
	private File pdfFile;
	/**
	 * Saved under the formInsp preference key after a successful write.
	 */
	private String pdfFileName;
	/**
	 * Both fonts are created in initializeFonts, which PdfWrite calls before it draws any heading.
	 * bfBold is used by createHeadings and bfReg by createParas.
	 */
	private BaseFont bfBold;
	private BaseFont bfReg;

	public Sites siteId;
	
	/**
	 * Sets up the view, loads site names into the spinner, binds the 21 comment views by id, fills
	 * the rating arrays with their defaults, and wires up the spinner and the signature button.
	 * requestWindowFeature has to run before setContentView, because Android accepts window
	 * features only before the content is set.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.inspection_frags);

		spinner = (Spinner) findViewById (R.id.spinner);	
		// loadSpinnerData calls lastChecked itself, so the label is filled even before the
		// listener below is attached.
		loadSpinnerData();

		// comment[k] is bound to textView(k+1). The comment numbers sent by btnComment and the
		// nInfo keys that come back both count from one, so comment n ends up in comment[n-1].
		comment[0] = (TextView)findViewById(R.id.textView1);
		comment[1] = (TextView)findViewById(R.id.textView2);
		comment[2] = (TextView)findViewById(R.id.textView3);
		comment[3] = (TextView)findViewById(R.id.textView4);
		comment[4] = (TextView)findViewById(R.id.textView5);
		comment[5] = (TextView)findViewById(R.id.textView6);
		comment[6] = (TextView)findViewById(R.id.textView7);
		comment[7] = (TextView)findViewById(R.id.textView8);
		comment[8] = (TextView)findViewById(R.id.textView9);
		comment[9] = (TextView)findViewById(R.id.textView10);
		comment[10] = (TextView)findViewById(R.id.textView11);
		comment[11] = (TextView)findViewById(R.id.textView12);
		comment[12] = (TextView)findViewById(R.id.textView13);
		comment[13] = (TextView)findViewById(R.id.textView14);
		comment[14] = (TextView)findViewById(R.id.textView15);
		comment[15] = (TextView)findViewById(R.id.textView16);
		comment[16] = (TextView)findViewById(R.id.textView17);
		comment[17] = (TextView)findViewById(R.id.textView18);
		comment[18] = (TextView)findViewById(R.id.textView19);
		comment[19] = (TextView)findViewById(R.id.textView20);
		comment[20] = (TextView)findViewById(R.id.textView21);

        // Without these defaults, a box the user never tapped would print the word null in the PDF
        // paragraphs, because Java string concatenation turns a null into that text.
        for(int i = 0, len = hazLevel.length; i < len; i++) {
            hazLevel[i] = "1 - N/A";
        }
        // An empty string gives a blank mark cell for any checkbox the user never tapped.
        for(int i = 0, len = chkLevel.length; i < len; i++) {
            chkLevel[i] = "";
        }

		// Each new selection refreshes the last-checked label for the chosen site.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				lastChecked();
			}

			// Runs when the spinner loses its selection, for example when its adapter turns empty.
			// The form is closed here because PdfWrite and setLastChecked both need a selected
			// site name.
			public void onNothingSelected(AdapterView<?> parent) {
				Toast.makeText(getBaseContext(), "Enter a work site in 'User Settings'", Toast.LENGTH_SHORT).show();
				finish();
			}
		});//End Spinner
		
		//Begin Check for write to external storage availability
		if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
		    Log.v(LOG_TAG, "External Storage is fine.");
		} else {
			Log.v(LOG_TAG, "External Storage not available or you don't have permission to write");
		}

		// The signature screen is the last step of the form. Its result, when it carries sigInfo,
		// starts the PDF write and then closes this form.
		final Button getSignature = (Button) findViewById(R.id.signature);
		getSignature.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent startSign = new Intent(InspectionActivity.this, CaptureSignature.class);
				startActivityForResult(startSign, SIGNATURE_ACTIVITY);
			}
		});		
	}//End OnCreate	
	
	/**
	 * Reads every site label from the database into a new adapter on the spinner, then refreshes
	 * the label for the current selection. setLastChecked also calls this after a write, so the
	 * list reflects the replaced row. An empty list leaves the spinner with no selection, and
	 * lastChecked returns early in that case.
	 */
	private void loadSpinnerData() {
		DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());
		List<String> allSites = dbSites.getAllLabels();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allSites);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);

		// Called here as well as from the listener, so the label is filled even if no selection
		// event arrives.
		lastChecked();
	}

	/**
	 * commit writes to disk synchronously. PdfWrite calls this from the worker thread, so that
	 * wait does not hold up the UI thread.
	 */
	private void savePreferences(String key, String value){
	    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
	    SharedPreferences.Editor editor = sharedPreferences.edit();
	    editor.putString(key, value);
	    editor.commit();
	}

	/**
	 * Tap handler for hazard box 1, slot 0, printed as the first line of paragraph p1. Each tap
	 * adds one to the counter and shows the image and text for the new value. Trace from the
	 * start: taps one to four give counter 1 to 4, with levels from "2 - Okay" up to "5 - High
	 * Risk". The fifth tap hits 5, which becomes 5 - 6 = -1, leaving the image and level as they
	 * were. The sixth tap brings the counter to 0, showing number1 and "1 - N/A" again.
	 */
	public void btnBox1(View view) {

		int x = 0;
		// The view is looked up on every tap instead of once in onCreate, and it is the same view
		// each time.
		hazImage[x] = (ImageView) findViewById(R.id.hazImage1);
		
		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			// Going to -1 instead of 0 means this tap changes nothing on screen, and the next
			// increment lands on 0, the N/A branch.
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 1

	/**
	 * Same six-tap cycle as btnBox1, for box 2, slot 1, printed as the second line of p1.
	 */
	public void btnBox2(View view) {
		
		int x = 1;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage2);
		
		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 2

	/**
	 * Box 3, slot 2: the third line of p1.
	 */
	public void btnBox3(View view) {
		
		int x = 2;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage3);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 3

	/**
	 * Box 4, slot 3: the fourth line of p1.
	 */
	public void btnBox4(View view) {
		
		int x = 3;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage4);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 4

	/**
	 * Box 5, slot 4: the last line of p1, just before p2 begins.
	 */
	public void btnBox5(View view) {
		
		int x = 4;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage5);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 5

	/**
	 * Box 6, slot 5: the first line of p2.
	 */
	public void btnBox6(View view) {
		
		int x = 5;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage6);
		
		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 6

	/**
	 * Box 7, slot 6: the second line of p2.
	 */
	public void btnBox7(View view) {

		int x = 6;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage7);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 7

	/**
	 * Box 8, slot 7: the third line of p2.
	 */
	public void btnBox8(View view) {

		int x = 7;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage8);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 8

	/**
	 * Box 9, slot 8: the fourth line of p2.
	 */
	public void btnBox9(View view) {

		int x = 8;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage9);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 9

	/**
	 * Box 10, slot 9: the last line of p2.
	 */
	public void btnBox10(View view) {

		int x = 9;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage10);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 10

	/**
	 * Box 11, slot 10: the first line of p3.
	 */
	public void btnBox11(View view) {

		int x = 10;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage11);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 11

	/**
	 * Box 12, slot 11: the second line of p3.
	 */
	public void btnBox12(View view) {

		int x = 11;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage12);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 12

	/**
	 * Box 13, slot 12: the third line of p3.
	 */
	public void btnBox13(View view) {

		int x = 12;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage13);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 13

	/**
	 * Box 14, slot 13: the fourth line of p3.
	 */
	public void btnBox14(View view) {

		int x = 13;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage14);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 14

	/**
	 * Box 15, slot 14: the last line of p3.
	 */
	public void btnBox15(View view) {

		int x = 14;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage15);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 15

	/**
	 * Box 16, slot 15: the first line of p4.
	 */
	public void btnBox16(View view) {

		int x = 15;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage16);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 16

	/**
	 * Box 17, slot 16: the second line of p4.
	 */
	public void btnBox17(View view) {

		int x = 16;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage17);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 17

	/**
	 * Box 18, slot 17: the third line of p4.
	 */
	public void btnBox18(View view) {

		int x = 17;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage18);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 18

	/**
	 * Box 19, slot 18: the fourth line of p4.
	 */
	public void btnBox19(View view) {

		int x = 18;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage19);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 19

	/**
	 * Box 20, slot 19: the last hazard line, printed just before the additional comments.
	 */
	public void btnBox20(View view) {

		int x = 19;
		hazImage[x] = (ImageView) findViewById(R.id.hazImage20);

		hazNumber[x]=hazNumber[x]+1;
		if      (hazNumber[x] == 0) {
			hazImage[x].setImageResource(R.drawable.number1);
			hazLevel[x]="1 - N/A";
		}else if(hazNumber[x] == 1) {
			hazImage[x].setImageResource(R.drawable.number2);
			hazLevel[x]="2 - Okay";
		}else if(hazNumber[x] == 2) {
			hazImage[x].setImageResource(R.drawable.number3);
			hazLevel[x]="3 - Low Risk";
		}else if(hazNumber[x] == 3) {
			hazImage[x].setImageResource(R.drawable.number4);
			hazLevel[x]="4 - Moderate Risk";
		}else if(hazNumber[x] == 4) {
			hazImage[x].setImageResource(R.drawable.number5);
			hazLevel[x]="5 - High Risk";
		}else if(hazNumber[x] == 5) {
			hazNumber[x]=hazNumber[x]-6;
			hazLevel[x]="5 - High Risk";
		}
	}//End box 20

	/**
	 * Tap handler for checkbox 1, slot 0. Trace from 0: the first tap gives 1, image cbox_c and
	 * level "4". The second gives 2, image cbox_x and level "8". The third gives 3, which becomes
	 * 3 - 4 = -1, with image and level unchanged. The fourth gives 0, image cbox_na and an empty
	 * level. In the PDF table, slot k sits in row k/3 at pair k%3, so slot 0 is the top-left pair.
	 */
	public void chkBox1(View view) {

		int x = 0;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage1);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			// As with the hazard boxes, -1 makes this tap change nothing on screen, so the
			// following tap reaches the empty state at 0.
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 1

	/**
	 * Checkbox 2, slot 1: top row, middle pair of the table.
	 */
	public void chkBox2(View view) {

		int x = 1;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage2);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 2

	/**
	 * Checkbox 3, slot 2: top row, right pair, which ends the table's header row.
	 */
	public void chkBox3(View view) {

		int x = 2;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage3);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 3

	/**
	 * Checkbox 4, slot 3: second row, left pair.
	 */
	public void chkBox4(View view) {

		int x = 3;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage4);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 4

	/**
	 * Checkbox 5, slot 4: second row, middle pair.
	 */
	public void chkBox5(View view) {

		int x = 4;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage5);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 5

	/**
	 * Checkbox 6, slot 5: second row, right pair.
	 */
	public void chkBox6(View view) {

		int x = 5;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage6);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 6

	/**
	 * Checkbox 7, slot 6: third row, left pair.
	 */
	public void chkBox7(View view) {

		int x = 6;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage7);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 7

	/**
	 * Checkbox 8, slot 7: third row, middle pair.
	 */
	public void chkBox8(View view) {

		int x = 7;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage8);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 8

	/**
	 * Checkbox 9, slot 8: third row, right pair.
	 */
	public void chkBox9(View view) {

		int x = 8;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage9);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 9

	/**
	 * Checkbox 10, slot 9: fourth row, left pair.
	 */
	public void chkBox10(View view) {

		int x = 9;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage10);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 10

	/**
	 * Checkbox 11, slot 10: fourth row, middle pair.
	 */
	public void chkBox11(View view) {

		int x = 10;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage11);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 11

	/**
	 * Checkbox 12, slot 11: fourth row, right pair.
	 */
	public void chkBox12(View view) {

		int x = 11;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage12);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 12

	/**
	 * Checkbox 13, slot 12: fifth row, left pair.
	 */
	public void chkBox13(View view) {

		int x = 12;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage13);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.cbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.cbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.cbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 13

	/**
	 * Checkbox 14, slot 13: fifth row, middle pair, next to the blank filler pair. It shows the
	 * dcbox images instead of the cbox ones but stores the same levels, so the PDF marks look the
	 * same.
	 */
	public void chkBox14(View view) {

		int x = 13;
		chkImage[x] = (ImageView) findViewById(R.id.chkImage14);
		chkNumber[x]=chkNumber[x]+1;
		if      (chkNumber[x] == 0) {
			chkImage[x].setImageResource(R.drawable.dcbox_na);
			chkLevel[x]="";
		}else if(chkNumber[x] == 1) {
			chkImage[x].setImageResource(R.drawable.dcbox_c);
			chkLevel[x]="4";
		}else if(chkNumber[x] == 2) {
			chkImage[x].setImageResource(R.drawable.dcbox_x);
			chkLevel[x]="8";
		}else if(chkNumber[x] == 3) {
			chkNumber[x]=chkNumber[x]-4;
			chkLevel[x]="8";
		}
	}//End check box 14

	/**
	 * Opens Numbers with the comment number, as a string from "1" to "21", in the "comments"
	 * extra. The request code is 1, the same as SIGNATURE_ACTIVITY. The key in the returned
	 * intent, not the code, decides which view gets filled.
	 */
	public void btnComment1(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "1");
		startActivityForResult(i,1);}//Comment 1

	/**
	 * Comment 2. A result under 2Info fills comment[1], printed after hazard item 2.
	 */
	public void btnComment2(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "2");
		startActivityForResult(i,1);}//Comment 2

	/**
	 * Comment 3, returned as 3Info into comment[2], on the line of hazard item 3.
	 */
	public void btnComment3(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "3");
		startActivityForResult(i,1);}//Comment 3

	/**
	 * Comment 4, returned as 4Info into comment[3], on the line of hazard item 4.
	 */
	public void btnComment4(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "4");
		startActivityForResult(i,1);}//Comment 4

	/**
	 * Comment 5, returned as 5Info into comment[4], ending paragraph p1.
	 */
	public void btnComment5(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "5");
		startActivityForResult(i,1);}//Comment 5

	/**
	 * Comment 6, returned as 6Info into comment[5], starting p2.
	 */
	public void btnComment6(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "6");
		startActivityForResult(i,1);}//Comment 6

	/**
	 * Comment 7, returned as 7Info into comment[6].
	 */
	public void btnComment7(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "7");
		startActivityForResult(i,1);}//Comment 7

	/**
	 * Comment 8, returned as 8Info into comment[7].
	 */
	public void btnComment8(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "8");
		startActivityForResult(i,1);}//Comment 8

	/**
	 * Comment 9, returned as 9Info into comment[8].
	 */
	public void btnComment9(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "9");
		startActivityForResult(i,1);}//Comment 9

	/**
	 * Comment 10, returned as 10Info into comment[9], ending p2.
	 */
	public void btnComment10(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "10");
		startActivityForResult(i,1);}//Comment 10

	/**
	 * Comment 11, returned as 11Info into comment[10], starting p3.
	 */
	public void btnComment11(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "11");
		startActivityForResult(i,1);}//Comment 11

	/**
	 * Comment 12, returned as 12Info into comment[11].
	 */
	public void btnComment12(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "12");
		startActivityForResult(i,1);}//Comment 12

	/**
	 * Comment 13, returned as 13Info into comment[12].
	 */
	public void btnComment13(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "13");
		startActivityForResult(i,1);}//Comment 13

	/**
	 * Comment 14, returned as 14Info into comment[13].
	 */
	public void btnComment14(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "14");
		startActivityForResult(i,1);}//Comment 14

	/**
	 * Comment 15, returned as 15Info into comment[14], ending p3.
	 */
	public void btnComment15(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "15");
		startActivityForResult(i,1);}//Comment 15

	/**
	 * Comment 16, returned as 16Info into comment[15], starting p4.
	 */
	public void btnComment16(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "16");
		startActivityForResult(i,1);}//Comment 16

	/**
	 * Comment 17, returned as 17Info into comment[16].
	 */
	public void btnComment17(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "17");
		startActivityForResult(i,1);}//Comment 17

	/**
	 * Comment 18, returned as 18Info into comment[17].
	 */
	public void btnComment18(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "18");
		startActivityForResult(i,1);}//Comment 18

	/**
	 * Comment 19, returned as 19Info into comment[18].
	 */
	public void btnComment19(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "19");
		startActivityForResult(i,1);}//Comment 19

	/**
	 * Comment 20, returned as 20Info into comment[19], on the last hazard line.
	 */
	public void btnComment20(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "20");
		startActivityForResult(i,1);}//Comment 20

	/**
	 * Comment 21 is not tied to a hazard item. Its 21Info text fills comment[20], which PdfWrite
	 * prints as Additional Comments.
	 */
	public void btnComment21(View view) {
		Intent i = new Intent(this,Numbers.class);
		i.putExtra("comments", "21");
		startActivityForResult(i,1);}//Comment 21

	/**
	 * Reads which extra keys the returned intent holds and ignores requestCode and resultCode. One
	 * result may therefore fill several views, and a key is handled the same way whichever child
	 * sent it. Keys 1Info to 21Info set the text of comment[0] to comment[20], the x key shows a
	 * toast, and sigInfo starts the PDF write.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled child activities return no data
		if(data == null || data.getExtras() == null) {
			return;
		}

		// Key nInfo maps to comment[n-1]. For example, 5Info sets comment[4], which PdfWrite
		// prints after the fifth hazard item.
		if(data.getExtras().containsKey("1Info")) {
			comment[0].setText(data.getStringExtra("1Info"));
		}
		if(data.getExtras().containsKey("2Info")) {
			comment[1].setText(data.getStringExtra("2Info"));
		}
		if(data.getExtras().containsKey("3Info")) {
			comment[2].setText(data.getStringExtra("3Info"));
		}
		if(data.getExtras().containsKey("4Info")) {
			comment[3].setText(data.getStringExtra("4Info"));
		}
		if(data.getExtras().containsKey("5Info")) {
			comment[4].setText(data.getStringExtra("5Info"));
		}
		if(data.getExtras().containsKey("6Info")) {
			comment[5].setText(data.getStringExtra("6Info"));
		}
		if(data.getExtras().containsKey("7Info")) {
			comment[6].setText(data.getStringExtra("7Info"));
		}
		if(data.getExtras().containsKey("8Info")) {
			comment[7].setText(data.getStringExtra("8Info"));
		}
		if(data.getExtras().containsKey("9Info")) {
			comment[8].setText(data.getStringExtra("9Info"));
		}
		if(data.getExtras().containsKey("10Info")) {
			comment[9].setText(data.getStringExtra("10Info"));
		}
		if(data.getExtras().containsKey("11Info")) {
			comment[10].setText(data.getStringExtra("11Info"));
		}
		if(data.getExtras().containsKey("12Info")) {
			comment[11].setText(data.getStringExtra("12Info"));
		}
		if(data.getExtras().containsKey("13Info")) {
			comment[12].setText(data.getStringExtra("13Info"));
		}
		if(data.getExtras().containsKey("14Info")) {
			comment[13].setText(data.getStringExtra("14Info"));
		}
		if(data.getExtras().containsKey("15Info")) {
			comment[14].setText(data.getStringExtra("15Info"));
		}
		if(data.getExtras().containsKey("16Info")) {
			comment[15].setText(data.getStringExtra("16Info"));
		}
		if(data.getExtras().containsKey("17Info")) {
			comment[16].setText(data.getStringExtra("17Info"));
		}
		if(data.getExtras().containsKey("18Info")) {
			comment[17].setText(data.getStringExtra("18Info"));
		}
		if(data.getExtras().containsKey("19Info")) {
			comment[18].setText(data.getStringExtra("19Info"));
		}
		if(data.getExtras().containsKey("20Info")) {
			comment[19].setText(data.getStringExtra("20Info"));
		}
		// 21Info fills the last view, the one PdfWrite prints as Additional Comments.
		if(data.getExtras().containsKey("21Info")) {
			comment[20].setText(data.getStringExtra("21Info"));
		}
		if(data.getExtras().containsKey("22Info")) {
			comment[21].setText(data.getStringExtra("22Info"));
		}
		if(data.getExtras().containsKey("23Info")) {
			comment[22].setText(data.getStringExtra("23Info"));
		}
		if(data.getExtras().containsKey("24Info")) {
			comment[23].setText(data.getStringExtra("24Info"));
		}
		if(data.getExtras().containsKey("25Info")) {
			comment[24].setText(data.getStringExtra("25Info"));
		}
		if(data.getExtras().containsKey("26Info")) {
			comment[25].setText(data.getStringExtra("26Info"));
		}
		if(data.getExtras().containsKey("27Info")) {
			comment[26].setText(data.getStringExtra("27Info"));
		}
		if(data.getExtras().containsKey("28Info")) {
			comment[27].setText(data.getStringExtra("28Info"));
		}
		if(data.getExtras().containsKey("29Info")) {
			comment[28].setText(data.getStringExtra("29Info"));
		}
		if(data.getExtras().containsKey("30Info")) {
			comment[29].setText(data.getStringExtra("30Info"));
		}
		if(data.getExtras().containsKey("31Info")) {
			comment[30].setText(data.getStringExtra("31Info"));
		}
		// The x key marks a child that came back without text. When only x is present, no view
		// changes.
		if(data.getExtras().containsKey("x")) {
			Toast.makeText(getBaseContext(), "No comment recorded", Toast.LENGTH_SHORT).show();
		}
		// Checked last, so any comment text in the same result is already on its view before the
		// PDF write copies the views.
		if(data.getExtras().containsKey("sigInfo")) {
			pdfWriteDialog();
		}
	}//End OnResult	

//=========================pdfWrite===========================
    public void PdfWrite(){
    // Runs on the worker thread started by pdfWriteDialog. Images and headings are placed at fixed
    // page coordinates, in points measured from the bottom-left corner, while the hazard
    // paragraphs flow down from the top margin. Any failure, including a missing signature file or
    // an empty spinner, ends in the catch block, which rethrows so pdfWriteDialog can report it.
    Document document = new Document();
    // Declared outside the try so the catch block can close it before it deletes the partial file.
    FileOutputStream pdfOut = null;
        try {
        	// With an empty spinner, getSelectedItem returns null and toString throws before the
        	// document is opened, so the catch block finds no open document and deletes nothing.
        	String siteNameHere = spinner.getSelectedItem().toString();
            // myCalendar is taken again here, so the timestamp in the file name, in the
            // "Completed" heading and in setLastChecked is the time the form was written.
            myCalendar = Calendar.getInstance();
            String date  = fmtDateAndTime.format(myCalendar.getTime());

            // The file name is "SI - ", then the site name, " - ", the formatted time and ".pdf".
            // The same string is saved under formInsp after a successful write.
            pdfFileName = "SI - " + siteNameHere + " - " + date + ".pdf";
 			// Both folders are string resources placed under the external storage root. storage
 			// receives the PDF, and sigStorage is where sig.png is read from. The folders are not
 			// created here, so FileOutputStream throws if the first one does not exist.
 			String storage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.external_dir) + "/";
 			String sigStorage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.external_dir2) + "/";

 			pdfFile = new File(storage, pdfFileName);
        	pdfOut = new FileOutputStream(pdfFile);
        	// The writer has to be attached before open, because opening the document is what
        	// starts writing PDF bytes to pdfOut.
        	PdfWriter docWriter =  PdfWriter.getInstance(document, pdfOut);
        	document.open(); 
        	// cb and para are both the writer's single direct-content layer, drawn in page
        	// coordinates. The two names only separate the heading calls from the caption call.
        	PdfContentByte cb = docWriter.getDirectContent();
        	PdfContentByte para = docWriter.getDirectContent();        	
        	Bitmap bmp;

			// Has to run before createHeadings and createParas, because they use bfBold and bfReg.
			initializeFonts();

            // The asset is decoded to a Bitmap and then re-encoded as PNG bytes for
            // Image.getInstance. decodeStream returns null for data it cannot decode, and the
            // compress call then throws into the catch block. PNG is lossless, so the quality
            // value 100 has no effect.
            InputStream inputStream = getAssets().open("pdf_top.png");            
            bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image pdf_top = Image.getInstance(stream.toByteArray());
			// Placed near the top-left of the page, scaled to one fifth of its natural size.
			pdf_top.setAbsolutePosition(25, 765);
            pdf_top.scalePercent(20);
            document.add(pdf_top);
        	
			// Copied here, on the worker thread, from the live views. The loop covers all 21 slots
			// of commentData, matching the length of comment.
			for(int i = 0, len = commentData.length; i < len; i++) {
			commentData[i]=comment[i].getText().toString();
			}
		
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
			// A local variable that shadows the field. "USERNAME: None" is printed when nothing is
			// stored under storedName.
			String userName = sharedPreferences.getString("storedName", "USERNAME: None");
			// Three 8-point bold lines that start at x 435 and step down 10 points from y 795: the
			// title, the site name, then the completion time.
			createHeadings(cb, 435, 795, "SITE INSPECTION");
			createHeadings(cb, 435, 785, siteNameHere);
			createHeadings(cb, 435, 775, "Completed: " + date);

// chkboxes table ---------------------------------------------------------------------------------
			PdfPTable table = new PdfPTable(new float[] { 2.7f, 0.8f, 2.7f, 0.8f, 2.7f, 0.8f });
			// The total width is needed because writeSelectedRows draws the table outside the
			// document flow, where no page width is applied to it.
			table.setTotalWidth(500f);
			
			Font font = new Font(Font.HELVETICA, 10);
			// The mark cells use the ZapfDingbats font, so each chkLevel character is drawn as
			// that font's symbol, not as a numeral.
			Font font2 = new Font(Font.ZAPFDINGBATS, 10);
		
			Resources res = getResources();
			// Both arrays come from resources. chkItem needs at least 14 entries and item at least
			// 20, or the indexing below throws ArrayIndexOutOfBoundsException.
			String[] chkItem = res.getStringArray(R.array.i_chkbox);
			String[] item = res.getStringArray(R.array.i_items);
			
			// Cells go in label, mark order. PdfPTable fills each row left to right and starts a
			// new row after six cells, so pairs 0 to 2 make row 0, pairs 3 to 5 make row 1, and so
			// on.
			PdfPCell cell = new PdfPCell(new Phrase(chkItem[0], font));
			cell.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell);
			PdfPCell cell1 = new PdfPCell ( new Phrase(chkLevel[0], font2));
			cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell1);
			
			PdfPCell cell2 = new PdfPCell(new Phrase(chkItem[1], font));
			cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell2);		
			PdfPCell cell3 = new PdfPCell ( new Phrase(chkLevel[1], font2));
			cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell3);

			PdfPCell cell4 = new PdfPCell(new Phrase(chkItem[2], font));
			cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
			table.addCell(cell4);
			PdfPCell cell5 = new PdfPCell ( new Phrase(chkLevel[2], font2));
			cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell5);

			// Marks row 0, the row with slots 0 to 2, as a header row. The table is drawn with
			// writeSelectedRows instead of being added to the document, so there is no page break
			// where a header could repeat.
			table.setHeaderRows(1);
			
			// From here on the label cells keep PdfPCell's default alignment, which is also left,
			// so they match the first three.
			PdfPCell cell6 = new PdfPCell(new Phrase(chkItem[3], font));
			table.addCell(cell6);
			PdfPCell cell7 = new PdfPCell ( new Phrase(chkLevel[3], font2));
			cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell7);


			PdfPCell cell8 = new PdfPCell(new Phrase(chkItem[4], font));
			table.addCell(cell8);
			PdfPCell cell9 = new PdfPCell ( new Phrase(chkLevel[4], font2));
			cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell9);

			PdfPCell cell10 = new PdfPCell(new Phrase(chkItem[5], font));
			table.addCell(cell10);
			PdfPCell cell11 = new PdfPCell ( new Phrase(chkLevel[5], font2));
			cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell11);

			PdfPCell cell12 = new PdfPCell(new Phrase(chkItem[6], font));
			table.addCell(cell12);
			PdfPCell cell13 = new PdfPCell ( new Phrase(chkLevel[6], font2));
			cell13.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell13);

			PdfPCell cell14 = new PdfPCell(new Phrase(chkItem[7], font));
			table.addCell(cell14);
			PdfPCell cell15 = new PdfPCell ( new Phrase(chkLevel[7], font2));
			cell15.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell15);

			PdfPCell cell16 = new PdfPCell(new Phrase(chkItem[8], font));
			table.addCell(cell16);
			PdfPCell cell17 = new PdfPCell ( new Phrase(chkLevel[8], font2));
			cell17.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell17);

			PdfPCell cell18 = new PdfPCell(new Phrase(chkItem[9], font));
			table.addCell(cell18);
			PdfPCell cell19 = new PdfPCell ( new Phrase(chkLevel[9], font2));
			cell19.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell19);

			PdfPCell cell20 = new PdfPCell(new Phrase(chkItem[10], font));
			table.addCell(cell20);
			PdfPCell cell21 = new PdfPCell ( new Phrase(chkLevel[10], font2));
			cell21.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell21);

			PdfPCell cell22 = new PdfPCell(new Phrase(chkItem[11], font));
			table.addCell(cell22);
			PdfPCell cell23 = new PdfPCell ( new Phrase(chkLevel[11], font2));
			cell23.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell23);

			PdfPCell cell24 = new PdfPCell(new Phrase(chkItem[12], font));
			table.addCell(cell24);
			PdfPCell cell25 = new PdfPCell ( new Phrase(chkLevel[12], font2));
			cell25.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell25);  

			PdfPCell cell26 = new PdfPCell(new Phrase(chkItem[13], font));
			table.addCell(cell26);
			PdfPCell cell27 = new PdfPCell ( new Phrase(chkLevel[13], font2));
			cell27.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell27);

			// A blank pair completes the fifth row. Fourteen pairs fill only two of that row's
			// three slots, and PdfPTable does not draw an incomplete row.
			PdfPCell cell28 = new PdfPCell(new Phrase("", font));
			table.addCell(cell28);
			PdfPCell cell29 = new PdfPCell ( new Phrase("", font2));
			cell29.setHorizontalAlignment(Element.ALIGN_CENTER);
			table.addCell(cell29);

			// Rows 0 to -1 means every row. The table's top edge is at y 755, just under the
			// headings and the top image, and its x is the document's left margin.
			table.writeSelectedRows(                                                          
					     0, -1,
					     document.leftMargin(), 755,
					     docWriter.getDirectContent() );

// comments paragraphs ---------------------------------------------------------------------------				
			// The nine leading newlines push the first hazard line below the checkbox table. The
			// table is drawn with writeSelectedRows on direct content, so it does not move the
			// document's text cursor. Without this padding, the paragraphs would print over the
			// table. If the table gains or loses rows, change the count here.
			Paragraph p1 = new Paragraph("\n\n\n\n\n\n\n\n\n" + item[0] + ": " + hazLevel[0] + "  ,  " + commentData[0] + "\n" +
										 item[1] + ": " + hazLevel[1] + "  ,  " + commentData[1] + "\n" +
										 item[2] + ": " + hazLevel[2] + "  ,  " + commentData[2] + "\n" +
										 item[3] + ": " + hazLevel[3] + "  ,  " + commentData[3] + "\n" +
										 item[4] + ": " + hazLevel[4] + "  ,  " + commentData[4],
										 FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
			// All four hazard paragraphs use the same 10-point Helvetica and left alignment. A
			// comment containing newlines breaks its line inside the paragraph.
			p1.setAlignment(Element.ALIGN_LEFT);
			document.add(p1);   

			// Each paragraph prints five hazard lines, indexes 0–4, 5–9, 10–14 and 15–19. Each
			// line reads "item: level  ,  comment".
			Paragraph p2 = new Paragraph("\n" + item[5] + ": " + hazLevel[5] + "  ,  " + commentData[5] + "\n" +
										 item[6] + ": " + hazLevel[6] + "  ,  " + commentData[6] + "\n" +
										 item[7] + ": " + hazLevel[7] + "  ,  " + commentData[7] + "\n" +
										 item[8] + ": " + hazLevel[8] + "  ,  " + commentData[8] + "\n" +
										 item[9] + ": " + hazLevel[9] + "  ,  " + commentData[9],
										 FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
			p2.setAlignment(Element.ALIGN_LEFT);
			document.add(p2); 

			Paragraph p3 = new Paragraph("\n" + item[10] + ": " + hazLevel[10] + "  ,  " + commentData[10] + "\n" +
										 item[11] + ": " + hazLevel[11] + "  ,  " + commentData[11] + "\n" +
										 item[12] + ": " + hazLevel[12] + "  ,  " + commentData[12] + "\n" +
										 item[13] + ": " + hazLevel[13] + "  ,  " + commentData[13] + "\n" +
										 item[14] + ": " + hazLevel[14] + "  ,  " + commentData[14],
										 FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
			p3.setAlignment(Element.ALIGN_LEFT);
			document.add(p3);

			Paragraph p4 = new Paragraph("\n" + item[15] + ": " + hazLevel[15] + "  ,  " + commentData[15] + "\n" +
										 item[16] + ": " + hazLevel[16] + "  ,  " + commentData[16] + "\n" +
										 item[17] + ": " + hazLevel[17] + "  ,  " + commentData[17] + "\n" +
										 item[18] + ": " + hazLevel[18] + "  ,  " + commentData[18] + "\n" +
										 item[19] + ": " + hazLevel[19] + "  ,  " + commentData[19],
										 FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
			p4.setAlignment(Element.ALIGN_LEFT);
			document.add(p4);  
			
			// commentData[20] is the additional-comments text. An empty view prints the label
			// alone.
			Paragraph pAC = new Paragraph("\nAdditional Comments: " + commentData[20],
					FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
			pAC.setAlignment(Element.ALIGN_LEFT);
			document.add(pAC);
			
// sig_png ---------------------------------------------------------------------------------------		
		 		File f_path = new File(sigStorage + "sig.png");
	  			
				FileInputStream sigStream = new FileInputStream(f_path);
				bmp = BitmapFactory.decodeStream(sigStream);
				sigStream.close();
            	ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            	bmp.compress(Bitmap.CompressFormat.PNG, 100, stream2);
				Image signature = Image.getInstance(stream2.toByteArray());
            	// Placed in the lower right by coordinates, so its position does not depend on how
            	// far the paragraphs above reached.
            	signature.setAbsolutePosition(350, 25);
            	signature.scalePercent(15);
                document.add(signature);
			
// pdf_bottom.png --------------------------------------------------------------------------------
 	            
 	            inputStream = getAssets().open("pdf_bottom.png");
 	            // The same decode and re-encode as the top image, reusing the inputStream variable
 	            // and a third byte stream.
 	            bmp = BitmapFactory.decodeStream(inputStream);
 	            inputStream.close();
                ByteArrayOutputStream stream3 = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream3);
                Image pdf_bottom = Image.getInstance(stream3.toByteArray());
				// Drawn at (80, 50) at a quarter of its size, below the completed-by caption at y
				// 120.
				pdf_bottom.setAbsolutePosition(80, 50);
                pdf_bottom.scalePercent(25);
                document.add(pdf_bottom);                 
			
			// Caption in regular 8-point type at (360, 120). The signer's name follows at (435,
			// 50) in bold.
			createParas(para, 360, 120, "SAFETY REPORT COMPLETED BY:");            
			createHeadings(cb, 435, 50, userName);

        	// Closing the document finishes the PDF and also closes pdfOut, since PdfWriter closes
        	// its stream by default. The preference and database updates below run only after a
        	// complete write.
        	document.close();
			
			// Stores the name of the newest form under formInsp, replacing any earlier value.
			savePreferences("formInsp", pdfFileName);
			// Has to come after the myCalendar refresh at the top, because setLastChecked formats
			// that same instance.
			setLastChecked();
			
        } catch (Exception e) {
            e.printStackTrace();
            // A partly written file is removed, and pdfWriteDialog tells the user.
            if (document.isOpen()) {
                // pdfOut cannot be null in this branch, because the document can only be open
                // after the writer was attached to the stream.
                try { pdfOut.close(); } catch (IOException ignored) { }
                pdfFile.delete();
            }
            // Wrapping in RuntimeException carries the checked exceptions up to pdfWriteDialog's
            // catch, which skips finish and shows the failure toast.
            throw new RuntimeException(e);
        }
    }//End pdf write

	/**
	 * This shows the stored date of the site currently selected in the spinner. If no stored name
	 * matches the selection, or no site is stored, the label is left unchanged.
	 */
	public void lastChecked() {
		// The label is looked up on every call.
		TextView lastChecked = (TextView) findViewById(R.id.lastChecked);
		Object selectedItem = spinner.getSelectedItem();
		// No site stored yet
		if (selectedItem == null) {
			return;
		}
		String siteNameHere = selectedItem.toString();
		// Scans every stored site and compares names exactly, case included.
		DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());
		List<Sites> allSites = dbSites.getAllSites();
		for (Sites checkId : allSites) {
			// If several sites share the name, the last one's date is the one shown.
			if(checkId.getName().equals(siteNameHere)) {
					// The date is shown as stored. setLastChecked stores it in the fmtDateAndTime
					// pattern.
					String bigDate = checkId.getDate();
					lastChecked.setText("LAST CHECKED:  " + bigDate);
		}}
	}

	/**
	 * Runs on the worker thread, called from PdfWrite after the document is closed. Every site row
	 * whose name equals the selection is deleted and a new row is added with the same name and the
	 * date from myCalendar.
	 */
	public void setLastChecked() {
        String ndate  = fmtDateAndTime.format(myCalendar.getTime());
    	// A site is selected here, because PdfWrite would already have thrown at its own
    	// getSelectedItem call if none were.
    	String siteNameHere = spinner.getSelectedItem().toString();
		
		DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());
		List<Sites> allSites = dbSites.getAllSites();
		for (Sites checkId : allSites) {
			if(checkId.getName().equals(siteNameHere)) {
				// If two rows share the name, each one is replaced, and a spinner reload is queued
				// once for each match.
				dbSites.deleteSite(checkId);
				dbSites.addSite(new Sites(siteNameHere, ndate));
				// The spinner adapter is rebuilt from the database so it lists the sites as they
				// are after the replacement. This also refreshes the "last checked" label. It
				// runs on the UI thread, since PdfWrite runs on a worker thread.
				runOnUiThread(new Runnable() {
					public void run() {
						loadSpinnerData();
					}
				});
				
				// Debug listing of every row after the change, under the log tag "Name: ".
				List<Sites> allSites2 = dbSites.getAllSites();
				for (Sites cn : allSites2) {
				String log = "Id: " + cn.getID() + " ,Name: " + cn.getName() + " ,Date: " + cn.getDate();
				Log.d("Name: ", log);
				}
			}
		}
	}

	/**
	 * Writes one line of 8-point bold text at (x, y) on the direct content, after trimming it. The
	 * document has to be open, and beginText and endText have to enclose each showText.
	 */
	private void createHeadings(PdfContentByte cb, float x, float y, String text){  
		         cb.beginText();     
		         cb.setFontAndSize(bfBold, 8);     
		         cb.setTextMatrix(x,y);     
		         cb.showText(text.trim());     
		         cb.endText();     
	}
	    
	/**
	 * Works like createHeadings but uses the regular Helvetica font.
	 */
	private void createParas(PdfContentByte para, float x, float y, String text){  
		    	 para.beginText();     
		    	 para.setFontAndSize(bfReg, 8);     
		    	 para.setTextMatrix(x,y);     
		    	 para.showText(text.trim());     
		    	 para.endText(); 
    } 

	/**
	 * Returns true only for the mounted read-only state. Every other state, unmounted included,
	 * returns false.
	 */
	private static boolean isExternalStorageReadOnly() {
	    String extStorageState = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
	        return true;
	    }
	    return false;
	}
	
	/**
	 * Returns true only when storage is mounted for reading and writing. onCreate uses this,
	 * together with isExternalStorageReadOnly, only to choose a log message.
	 */
	private static boolean isExternalStorageAvailable() {
	    String extStorageState = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
	        return true;
	    }
	    return false;
	}

	/**
	 * Both fonts use the Cp1252 encoding, and embedding is off (false) for these standard
	 * Helvetica fonts, which PDF viewers supply themselves.
	 */
	private void initializeFonts(){  
	     try {     
		     bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, "Cp1252", false);     
		     bfReg = BaseFont.createFont(BaseFont.HELVETICA, "Cp1252", false);     
	      }
	      catch (DocumentException e) { 
	    	  // On failure the fonts keep their earlier value, which is null on the first write.
	    	  e.printStackTrace();    
	      }catch (IOException e) {     
	    	  e.printStackTrace();    
	      }
	} 
	
	/**
	 * PdfWrite runs on a worker thread so the progress dialog can be shown meanwhile. When writing
	 * fails the form stays open and the user is told. The dialog is dismissed on every path.
	 */
	public void pdfWriteDialog() {
	    // An indeterminate dialog. Because it is cancelable, the user can dismiss it with back,
	    // but that does not stop the write.
	    final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", "Writing Form to PDF ...", true);
	    ringProgressDialog.setCancelable(true);
	    // A plain thread. PdfWrite, setLastChecked and the one-second wait all run on it, and
	    // changes to views from there go through runOnUiThread.
	    new Thread(new Runnable() {
	      @Override
	      public void run() {
	        try {
				PdfWrite();
	          // The one-second pause keeps the dialog on screen a little after a quick write,
	          // before the form closes.
	          Thread.sleep(1000);
				// finish is reached only when PdfWrite returned normally. On failure the form
				// stays open with all its ratings, so the user can try again.
				finish();
	        } catch (Exception e) {
	          runOnUiThread(new Runnable() {
	            public void run() {
	              Toast.makeText(getBaseContext(), "Form not written to PDF", Toast.LENGTH_SHORT).show();
	            }
	          });
	        }
	        // Reached after both the success path and the failure path.
	        ringProgressDialog.dismiss();
	      }
	    }).start();
	}	
}
