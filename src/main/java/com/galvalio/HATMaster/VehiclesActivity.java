/*
 * Runs a vehicle inspection form with a spinner of vehicle names from VDatabaseHandler, sixteen
 * hazard boxes that cycle through five risk levels, six check boxes that cycle through three
 * marks, and seventeen comment labels filled in from the Numbers activity. Button presses update
 * hazNumber/hazLevel and chkNumber/chkLevel in place. Those arrays and the comment labels are the
 * state PdfWrite reads later. A returned intent whose extras hold "sigInfo" starts pdfWriteDialog,
 * which runs PdfWrite on a worker thread to lay out the PDF with iText and then calls
 * setLastChecked to rewrite the vehicle's stored date. Marks and comments must be set before that
 * reply arrives, because the PDF is built from their values at that moment and the activity
 * finishes once the file is written.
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
import java.util.Date;
import java.util.List;

public class VehiclesActivity extends Activity 
	{ 
		private static final String LOG_TAG = "GeneratePDF";
		/**
		 * Set by PdfWrite on each run. The catch block there deletes this file if writing stopped
		 * after the document was opened.
		 */
		private File pdfFile;
		/**
		 * Name of the last PDF written, for example "VI - Van 2 - Mar05, 02:30PM.pdf". The same
		 * string is saved under the "formVehicle" preference.
		 */
		private String pdfFileName;
		/**
		 * One slot per hazard box, btnBox1 to btnBox16. comment and commentData take one more slot
		 * for the additional comment.
		 */
		private static final int NUMBER_OF_BOXES = 16;
		/**
		 * One slot per check box, chkBox1 to chkBox6, which fill the two rows of the PDF table.
		 */
		private static final int NUMBER_OF_CHKBOXES = 6;
		/**
		 * Press counter per hazard box, starting at 0. Between presses it holds 0, 1, 2, 3, 4 or
		 * -1, because a press that reaches 5 drops it to -1.
		 */
		public int[] hazNumber = new int[NUMBER_OF_BOXES];
		ImageView[] hazImage = new ImageView[NUMBER_OF_BOXES];
		/**
		 * Text written to the PDF for each box. onCreate sets it to "1 - N/A" so it matches
		 * counter 0.
		 */
		public String[] hazLevel = new String[NUMBER_OF_BOXES];
		/**
		 * Labels textView1 to textView17. Index n-1 receives the reply key "nInfo", and index 16
		 * is printed as the additional comment.
		 */
		TextView[] comment = new TextView[NUMBER_OF_BOXES + 1];
		/**
		 * Copy of the comment labels' text, taken by PdfWrite just before the paragraphs are
		 * built.
		 */
		public String[] commentData = new String[NUMBER_OF_BOXES + 1];
		TextView lblDateAndTime;
		ImageView[] chkImage = new ImageView[NUMBER_OF_CHKBOXES];
		/**
		 * Press counter per check box, running 0, 1, 2 and then -1 after a press reaches 3, the
		 * same pattern as hazNumber on a three-step cycle.
		 */
		public int[] chkNumber = new int[NUMBER_OF_CHKBOXES];
		/**
		 * Text put into the PDF's mark cells in ZapfDingbats: "" for counter 0, "4" for 1 and "8"
		 * for 2.
		 */
		public String[] chkLevel = new String[NUMBER_OF_CHKBOXES];
		public Sites siteId;
		/**
		 * Formats a date as month, day, 12-hour time and marker, for example "Mar05, 02:30PM", in
		 * the default locale. It is used both in the PDF file name and as the stored last-checked
		 * date.
		 */
		SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("MMMdd, hh:mma");
		/**
		 * Replaced by PdfWrite when writing starts. setLastChecked reads it afterwards, so the
		 * file name and the stored date share one instant.
		 */
		Calendar myCalendar = Calendar.getInstance();
		Spinner spinner;
		TextView lastChecked;
		String userName;

		/**
		 * Set by initializeFonts. createHeadings draws with bfBold and createParas with bfReg, so
		 * initializeFonts must run before either.
		 */
		private BaseFont bfBold; 
		private BaseFont bfReg;
		
		@Override
		public void onCreate(Bundle savedInstanceState) 
			{
				super.onCreate(savedInstanceState);
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The layout must be set before any of the findViewById calls below.
				setContentView(R.layout.vehicle_frags);
				// spinner has to be found before loadSpinnerData, which sets its adapter and reads
				// its selection.
				spinner = (Spinner) findViewById(R.id.spinner);
				loadSpinnerData();		
				// This order fixes the reply mapping: textView n receives the reply "nInfo" in
				// onActivityResult.
				comment[0] = (TextView) findViewById(R.id.textView1);
				comment[1] = (TextView) findViewById(R.id.textView2);
				comment[2] = (TextView) findViewById(R.id.textView3);
				comment[3] = (TextView) findViewById(R.id.textView4);
				comment[4] = (TextView) findViewById(R.id.textView5);
				comment[5] = (TextView) findViewById(R.id.textView6);
				comment[6] = (TextView) findViewById(R.id.textView7);
				comment[7] = (TextView) findViewById(R.id.textView8);
				comment[8] = (TextView) findViewById(R.id.textView9);
				comment[9] = (TextView) findViewById(R.id.textView10);
				comment[10] = (TextView) findViewById(R.id.textView11);
				comment[11] = (TextView) findViewById(R.id.textView12);
				comment[12] = (TextView) findViewById(R.id.textView13);
				comment[13] = (TextView) findViewById(R.id.textView14);
				comment[14] = (TextView) findViewById(R.id.textView15);
				comment[15] = (TextView) findViewById(R.id.textView16);
				comment[16] = (TextView) findViewById(R.id.textView17);
				// The starting levels match counter 0, so an untouched box still prints "1 - N/A"
				// in the PDF.
				for(int i = 0, len = hazLevel.length; i < len; i++ ) 
					{
						hazLevel[i] = "1 - N/A";
					}	
				// Empty marks leave the mark cells blank in the table for check boxes never
				// pressed.
				for(int i = 0, len = chkLevel.length; i < len; i++ ) 
					{
						chkLevel[i] = "";
					}				
				// Each new selection refreshes the last-checked label for that vehicle.
				spinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() 
					{
						@Override
						public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) 
							{
								lastChecked();		
							}               
						@Override
						public void onNothingSelected(AdapterView<?> adapterView) 
							{
								// Reached when the spinner's selection disappears. The user is
								// pointed to the settings and the form closes, since there is no
								// vehicle to report on.
								Toast.makeText(getBaseContext(),"Enter a vehicle in 'User Settings'",Toast.LENGTH_SHORT).show();	
		               		finish();
							}
					});
				// The check is only logged and does not stop the form. A missing or read-only
				// volume surfaces later as an exception inside PdfWrite.
				if(!isExternalStorageAvailable() || isExternalStorageReadOnly()) 
					{
						Log.v(LOG_TAG,"External Storage not available or you don't have permission to write");
					}
				else 
					{
						Log.v(LOG_TAG,"External Storage is fine.");
					}
				Button getSignature = (Button) findViewById(R.id.signature);
				getSignature.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v) 
							{
								// The result comes back through onActivityResult with request code
								// SIGNATURE_ACTIVITY.
								Intent intent = new Intent (VehiclesActivity.this, CaptureSignature.class);
    							startActivityForResult(intent, SIGNATURE_ACTIVITY);
        					}
    				});	
			}
                
		/**
		 * Same value as the request code the comment buttons use, so onActivityResult tells
		 * replies apart by their extras, not by requestCode.
		 */
		public static final int SIGNATURE_ACTIVITY = 1;
		
		/**
		 * Fills the spinner with the labels from VDatabaseHandler and refreshes the last-checked
		 * label. It runs from onCreate and again, on the UI thread, from setLastChecked after a
		 * date has been rewritten.
		 */
		private void loadSpinnerData()
			{
				VDatabaseHandler dbVehicles = new VDatabaseHandler(getApplicationContext());
				List <String> allVehicles = dbVehicles.getAllLabels();
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_item, allVehicles);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(dataAdapter);
				// Sets the label at once for the item the spinner now reports as selected.
				// lastChecked returns early when the list is empty.
				lastChecked(); 
			}

		/**
		 * Stores one string in the default shared preferences. commit writes before returning, and
		 * its boolean result is not checked.
		 */
		private void savePreferences(String key, String value)
			{
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString(key, value);
				editor.commit();
			}
  
		/**
		 * onClick handler for hazard box 1 (index 0). Each press adds one to hazNumber[0] and
		 * picks the image and level from the new value. Values 1 to 4 show number2 to number5 with
		 * "2 - Okay" to "5 - High Risk", and 0 shows number1 with "1 - N/A". Trace from 0: presses
		 * give 1, 2, 3, 4 and then 5. At 5 the counter becomes -1, the level stays "5 - High Risk"
		 * and the image is not changed, so the next press gives 0.
		 */
		public void btnBox1 (View v) 
			{
				int x = 0;
				// The view is looked up on every press, so hazImage holds nothing for a box until
				// that box is pressed.
				hazImage[x] = (ImageView) findViewById(R.id.hazImage1);
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						// 5 - 6 = -1, so the next increment lands on 0 and the cycle starts again.
						hazNumber[x] -= 6;
						hazLevel[x] = "5 - High Risk";				
					}	
			}
		/**
		 * Same cycle as btnBox1 for index 1 and hazImage2. hazLevel[1] is printed on the item[1]
		 * line of the PDF's first paragraph.
		 */
		public void btnBox2 (View v) 
			{
				int x = 1;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage2);
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}	
		/**
		 * Same cycle for index 2 and hazImage3. Its level goes on the item[2] line of the first
		 * paragraph.
		 */
		public void btnBox3 (View v) 
			{
				int x = 2; 
				hazImage[x] = (ImageView) findViewById(R.id.hazImage3);
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}
		/**
		 * Same cycle for index 3 and hazImage4, printed on the item[3] line of the first
		 * paragraph.
		 */
		public void btnBox4 (View v) 
			{
				int x = 3;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage4);				
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}
		/**
		 * Same cycle for index 4 and hazImage5, the last line of the first paragraph.
		 */
		public void btnBox5 (View v) 
			{			
				int x = 4;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage5);								
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}
		/**
		 * Same cycle for index 5 and hazImage6, the first line of the second paragraph.
		 */
		public void btnBox6 (View v) 
			{
				int x = 5;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage6);											
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}	
		/**
		 * Same cycle for index 6 and hazImage7, printed in the second paragraph.
		 */
		public void btnBox7 (View v) 
			{
				int x = 6;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage7);					
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}
		/**
		 * Same cycle for index 7 and hazImage8, printed in the second paragraph.
		 */
		public void btnBox8 (View v)
			{
				int x = 7;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage8);				
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}
		/**
		 * Same cycle for index 8 and hazImage9, printed in the second paragraph.
		 */
		public void btnBox9 (View v) 
			{
				int x = 8;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage9);		
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}
		/**
		 * Same cycle for index 9 and hazImage10, the last line of the second paragraph.
		 */
		public void btnBox10 (View v) 
			{
				int x = 9;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage10);										
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}	
		/**
		 * Same cycle for index 10 and hazImage11, the first line of the third paragraph.
		 */
		public void btnBox11 (View v) 
			{
				int x = 10;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage11);									
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}
		/**
		 * Same cycle for index 11 and hazImage12, printed in the third paragraph.
		 */
		public void btnBox12 (View v) 
			{
				int x = 11; 
				hazImage[x] = (ImageView) findViewById(R.id.hazImage12);									
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}	
		/**
		 * Same cycle for index 12 and hazImage13, printed in the third paragraph.
		 */
		public void btnBox13 (View v) 
			{
				int x = 12;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage13);									
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}	
		/**
		 * Same cycle for index 13 and hazImage14, printed in the third paragraph.
		 */
		public void btnBox14 (View v) 
			{
				int x = 13;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage14);											
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}	
		/**
		 * Same cycle for index 14 and hazImage15, the last line of the third paragraph.
		 */
		public void btnBox15 (View v) 
			{
				int x = 14;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage15);													
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}	
		/**
		 * Same cycle for index 15 and hazImage16. This is the only line of the fourth paragraph,
		 * p4.
		 */
		public void btnBox16 (View v) 
			{
				int x = 15;
				hazImage[x] = (ImageView) findViewById(R.id.hazImage16);										
				++hazNumber[x]; 
				if(hazNumber[x] == 0) 
					{
						hazImage[x].setImageResource(R.drawable.number1);
						hazLevel[x] = "1 - N/A";
					}
				else if(hazNumber[x] == 1)
					{
						hazImage[x].setImageResource(R.drawable.number2);
						hazLevel[x] = "2 - Okay";
					}
				else if(hazNumber[x] == 2) 
					{
						hazImage[x].setImageResource(R.drawable.number3);
						hazLevel[x] = "3 - Low Risk";
					}
				else if(hazNumber[x] == 3) 
					{
						hazImage[x].setImageResource(R.drawable.number4);	
						hazLevel[x] = "4 - Moderate Risk";
					}
				else if(hazNumber[x] == 4) 
					{
						hazImage[x].setImageResource(R.drawable.number5); 
						hazLevel[x] = "5 - High Risk";
					}	
				else if(hazNumber[x] == 5)	
					{
						hazNumber[x] -=6;
						hazLevel[x] = "5 - High Risk";						
					}	
			}
	
		/**
		 * onClick handler for check box 1 (index 0), cycling through cbox_na, cbox_c and cbox_x.
		 * Counter 1 sets the mark "4" and counter 2 sets "8". At 3 the counter becomes -1 and the
		 * mark stays "8", so the next press returns to 0, the cbox_na image and an empty mark. Its
		 * mark fills the second cell of the table's first row.
		 */
		public void chkBox1 (View v) 
			{
				int x = 0;
				chkImage[x] = (ImageView) findViewById(R.id.chkImage1);
				++chkNumber[x]; 
				if(chkNumber[x] == 0) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_na);
						chkLevel[x] = "";
					}
				else if(chkNumber[x] == 1)
					{
						chkImage[x].setImageResource(R.drawable.cbox_c);
						chkLevel[x] = "4";
					}
				else if(chkNumber[x] == 2) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_x);
						chkLevel[x] = "8";
					}
				else if(chkNumber[x] == 3)	
					{
						// 3 - 4 = -1, which keeps the next increment at 0.
						chkNumber[x] -=4;
						chkLevel[x] = "8";					
					}	
			}	
		/**
		 * Same cycle for index 1 and chkImage2. Its mark goes in the fourth cell of the first row.
		 */
		public void chkBox2 (View v) 
			{
				int x = 1;
				chkImage[x] = (ImageView) findViewById(R.id.chkImage2);
				++chkNumber[x]; 
				if(chkNumber[x] == 0) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_na);
						chkLevel[x] = "";
					}
				else if(chkNumber[x] == 1)
					{
						chkImage[x].setImageResource(R.drawable.cbox_c);
						chkLevel[x] = "4";
					}
				else if(chkNumber[x] == 2) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_x);
						chkLevel[x] = "8";
					}
				else if(chkNumber[x] == 3)	
					{
						chkNumber[x] -=4;
						chkLevel[x] = "8";					
					}	
			}	
		/**
		 * Same cycle for index 2 and chkImage3. Its mark is the last cell of the first row, which
		 * setHeaderRows marks as the header.
		 */
		public void chkBox3 (View v) 
			{
				int x = 2;
				chkImage[x] = (ImageView) findViewById(R.id.chkImage3);
				++chkNumber[x]; 
				if(chkNumber[x] == 0) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_na);
						chkLevel[x] = "";
					}
				else if(chkNumber[x] == 1)
					{
						chkImage[x].setImageResource(R.drawable.cbox_c);
						chkLevel[x] = "4";
					}
				else if(chkNumber[x] == 2) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_x);
						chkLevel[x] = "8";
					}
				else if(chkNumber[x] == 3)	
					{
						chkNumber[x] -=4;
						chkLevel[x] = "8";					
					}	
			}	
		/**
		 * Same cycle for index 3 and chkImage4, the first pair of the table's second row.
		 */
		public void chkBox4 (View v) 
			{
				int x = 3;
				chkImage[x] = (ImageView) findViewById(R.id.chkImage4);
				++chkNumber[x]; 
				if(chkNumber[x] == 0) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_na);
						chkLevel[x] = "";
					}
				else if(chkNumber[x] == 1)
					{
						chkImage[x].setImageResource(R.drawable.cbox_c);
						chkLevel[x] = "4";
					}
				else if(chkNumber[x] == 2) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_x);
						chkLevel[x] = "8";
					}
				else if(chkNumber[x] == 3)	
					{
						chkNumber[x] -=4;
						chkLevel[x] = "8";					
					}	
			}	
		/**
		 * Same cycle for index 4 and chkImage5, the middle pair of the second row.
		 */
		public void chkBox5 (View v) 
			{
				int x = 4;
				chkImage[x] = (ImageView) findViewById(R.id.chkImage5);
				++chkNumber[x]; 
				if(chkNumber[x] == 0) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_na);
						chkLevel[x] = "";
					}
				else if(chkNumber[x] == 1)
					{
						chkImage[x].setImageResource(R.drawable.cbox_c);
						chkLevel[x] = "4";
					}
				else if(chkNumber[x] == 2) 
					{
						chkImage[x].setImageResource(R.drawable.cbox_x);
						chkLevel[x] = "8";
					}
				else if(chkNumber[x] == 3)	
					{
						chkNumber[x] -=4;
						chkLevel[x] = "8";					
					}	
			}	
		/**
		 * Same cycle for index 5, but with the dcbox_na, dcbox_c and dcbox_x images. Its mark
		 * fills the last cell of the second row.
		 */
		public void chkBox6 (View v) 
			{
				int x = 5;
				chkImage[x] = (ImageView) findViewById(R.id.chkImage6);
				++chkNumber[x]; 
				if(chkNumber[x] == 0) 
					{
						chkImage[x].setImageResource(R.drawable.dcbox_na);
						chkLevel[x] = "";
					}
				else if(chkNumber[x] == 1)
					{
						chkImage[x].setImageResource(R.drawable.dcbox_c);
						chkLevel[x] = "4";
					}
				else if(chkNumber[x] == 2) 
					{
						chkImage[x].setImageResource(R.drawable.dcbox_x);
						chkLevel[x] = "8";
					}
				else if(chkNumber[x] == 3)	
					{
						chkNumber[x] -=4;
						chkLevel[x] = "8";					
					}	
			}	
									
		/**
		 * Opens Numbers with "comments" set to "1". In onActivityResult, a reply under "1Info"
		 * goes into comment[0]. Request code 1 is shared by every comment button and by
		 * SIGNATURE_ACTIVITY.
		 */
		public void btnComment1 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "1");
				startActivityForResult(i, 1);
			}
		public void btnComment2 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "2");
				startActivityForResult(i, 1);
			}
		public void btnComment3 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "3");
				startActivityForResult(i, 1);
			}
		public void btnComment4 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "4");
				startActivityForResult(i, 1);
			}
		public void btnComment5 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "5");
				startActivityForResult(i, 1);
			}
		public void btnComment6 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "6");
				startActivityForResult(i, 1);
			}	
		public void btnComment7 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "7");
				startActivityForResult(i, 1);
			}
		public void btnComment8 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "8");
				startActivityForResult(i, 1);
			}
		public void btnComment9 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "9");
				startActivityForResult(i, 1);
			}
		public void btnComment10 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "10");
				startActivityForResult(i, 1);
			}
		public void btnComment11 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "11");
				startActivityForResult(i, 1);
			}
		public void btnComment12 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "12");
				startActivityForResult(i, 1);
			}
		public void btnComment13 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "13");
				startActivityForResult(i, 1);
			}
		public void btnComment14 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "14");
				startActivityForResult(i, 1);
			}
		public void btnComment15 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "15");
				startActivityForResult(i, 1);
			}
		public void btnComment16 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "16");
				startActivityForResult(i, 1);
			}
		/**
		 * Number 17 maps to comment[16], which the PDF prints as "Additional Comments".
		 */
		public void btnComment17 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "17");
				startActivityForResult(i, 1);
			}
		
		/**
		 * For numbers 18 to 25, onActivityResult removes the matching "nInfo" reply before reading
		 * the extras, so a reply under that key changes no label.
		 */
		public void btnComment18 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "18");
				startActivityForResult(i, 1);
			}
		public void btnComment19 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "19");
				startActivityForResult(i, 1);
			}
		public void btnComment20 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "20");
				startActivityForResult(i, 1);
			}
		public void btnComment21 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "21");
				startActivityForResult(i, 1);
			}
		public void btnComment22 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "22");
				startActivityForResult(i, 1);
			}
		public void btnComment23 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "23");
				startActivityForResult(i, 1);
			}
		public void btnComment24 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "24");
				startActivityForResult(i, 1);
			}
		public void btnComment25 (View v) 
			{
				Intent i = new Intent(this, Numbers.class);
				i.putExtra("comments", "25");
				startActivityForResult(i, 1);
			}
		
		/**
		 * Handles replies from Numbers and CaptureSignature alike, by key. "nInfo" sets label n,
		 * "x" shows a toast and "sigInfo" starts the PDF. requestCode and resultCode are not
		 * checked, so any returned intent carrying these keys acts the same. When one reply holds
		 * several keys, all of them are applied in the order below.
		 */
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) 
			{
				super.onActivityResult(requestCode, resultCode, data);	
				// Nothing was returned (e.g. the user backed out)
				if(data == null || data.getExtras() == null)
					{
						return;
					}
				// Only comments 1 to 17 have a view here; a reply for a higher number is dropped.
				for(int n = comment.length + 1; n <= 31; n++)
					{
						// comment.length is 17, so n runs from 18 to 31. Removing the keys from
						// data itself, and not from a getExtras copy, means the later checks no
						// longer see them, so comment[17] to comment[30], past the 17-slot array,
						// are never reached.
						data.removeExtra(n + "Info");
					}
				if(data.getExtras().containsKey("1Info"))
					{
						// Key n sets comment[n-1]. For example, a reply under "3Info" from
						// btnComment3 lands in textView3.
						comment[0].setText(data.getStringExtra("1Info"));
					}
				if(data.getExtras().containsKey("2Info"))
					{
				comment[1].setText(data.getStringExtra("2Info"));
					}
				if(data.getExtras().containsKey("3Info"))
					{
						comment[2].setText(data.getStringExtra("3Info"));
					}
				if(data.getExtras().containsKey("4Info"))
					{
						comment[3].setText(data.getStringExtra("4Info"));
					}
				if(data.getExtras().containsKey("5Info"))
					{
						comment[4].setText(data.getStringExtra("5Info"));
					}
				if(data.getExtras().containsKey("6Info"))
					{
						comment[5].setText(data.getStringExtra("6Info"));
					}
				if(data.getExtras().containsKey("7Info"))
					{
						comment[6].setText(data.getStringExtra("7Info"));
					}
		
				if(data.getExtras().containsKey("8Info"))
					{
				comment[7].setText(data.getStringExtra("8Info"));
					}
				if(data.getExtras().containsKey("9Info"))
					{
						comment[8].setText(data.getStringExtra("9Info"));
					}
				if(data.getExtras().containsKey("10Info"))
					{
						comment[9].setText(data.getStringExtra("10Info"));
					}
				if(data.getExtras().containsKey("11Info"))
					{
						comment[10].setText(data.getStringExtra("11Info"));
					}
				if(data.getExtras().containsKey("12Info"))
					{
						comment[11].setText(data.getStringExtra("12Info"));
					}

				if(data.getExtras().containsKey("13Info"))
					{
						comment[12].setText(data.getStringExtra("13Info"));
					}
				if(data.getExtras().containsKey("14Info"))
					{
						comment[13].setText(data.getStringExtra("14Info"));
					}
				if(data.getExtras().containsKey("15Info"))
					{
						comment[14].setText(data.getStringExtra("15Info"));
					}
				if(data.getExtras().containsKey("16Info"))
					{
						comment[15].setText(data.getStringExtra("16Info"));
					}
				if(data.getExtras().containsKey("17Info"))
					{
						comment[16].setText(data.getStringExtra("17Info"));
					}
				if(data.getExtras().containsKey("18Info"))
					{
						// Keys 18 to 31 were removed above, so these branches never run while
						// comment has 17 slots.
						comment[17].setText(data.getStringExtra("18Info"));
					}
				if(data.getExtras().containsKey("19Info"))
					{
						comment[18].setText(data.getStringExtra("19Info"));
					}
				if(data.getExtras().containsKey("20Info"))
					{
						comment[19].setText(data.getStringExtra("20Info"));
					}
				if(data.getExtras().containsKey("21Info"))
					{
						comment[20].setText(data.getStringExtra("21Info"));
					}
				if(data.getExtras().containsKey("22Info"))
					{
				comment[21].setText(data.getStringExtra("22Info"));
					}
				if(data.getExtras().containsKey("23Info"))
					{
						comment[22].setText(data.getStringExtra("23Info"));
					}
				if(data.getExtras().containsKey("24Info"))
					{
						comment[23].setText(data.getStringExtra("24Info"));
					}
				if(data.getExtras().containsKey("25Info"))
					{
						comment[24].setText(data.getStringExtra("25Info"));
					}
				if(data.getExtras().containsKey("26Info"))
					{
						comment[25].setText(data.getStringExtra("26Info"));
					}
				if(data.getExtras().containsKey("27Info"))
					{
				comment[26].setText(data.getStringExtra("27Info"));
					}
				if(data.getExtras().containsKey("28Info"))
					{
						comment[27].setText(data.getStringExtra("28Info"));
					}
				if(data.getExtras().containsKey("29Info"))
					{
						comment[28].setText(data.getStringExtra("29Info"));
					}
				if(data.getExtras().containsKey("30Info"))
					{
						comment[29].setText(data.getStringExtra("30Info"));
					}
				if(data.getExtras().containsKey("31Info"))
					{
						comment[30].setText(data.getStringExtra("31Info"));
					}
				if(data.getExtras().containsKey("x"))
					{
						// Only a toast is shown. Any labels set above from this same reply stay
						// set.
						Toast.makeText(getBaseContext(),"No comment recorded",Toast.LENGTH_SHORT).show();
					}
				if(data.getExtras().containsKey("sigInfo"))
					{
						// Checked last, after any labels in this reply have been set. Writing ends
						// with finish() when it succeeds.
						pdfWriteDialog();
					}
		}
		
	/**
	 * Builds the inspection PDF on external storage, stores its file name under "formVehicle", and
	 * updates the vehicle's last-checked date. Any exception is printed and passed on to
	 * pdfWriteDialog. In that case neither the preference nor the date is updated, and a partly
	 * written file is removed.
	 */
	public void PdfWrite() 
		{
			// In the catch block, document.isOpen() tells whether open() was reached, and open()
			// is only reached after pdfOut exists.
			Document document = new Document(); 
			// Declared outside the try block so that the catch block can close it.
			FileOutputStream pdfOut = null;
			try 
				{
					// Location to save
					String vehicleNameHere = spinner.getSelectedItem().toString();
					// myCalendar is taken again here, so the file name and heading carry the
					// time of writing. setLastChecked stores the same value.
					myCalendar = Calendar.getInstance();
					Date date = myCalendar.getTime();
					String localDate = fmtDateAndTime.format(date);
					// For example, vehicle "Van 2" written at 2:30 PM on March 5 gives "VI - Van 2
					// - Mar05, 02:30PM.pdf".
					pdfFileName = "VI - " + vehicleNameHere + " - " + localDate + ".pdf";
					// The directory named by R.string.external_dir is not created here. If it is
					// absent, opening the stream throws FileNotFoundException and the catch block
					// rethrows it.
					String path = Environment.getExternalStorageDirectory()
            		.getAbsolutePath() + "/" + getResources().getString(R.string.external_dir) + "/";
					// path2 is the directory from which the signature image sig.png is read
					// further down.
					String path2 = Environment.getExternalStorageDirectory()
            		.getAbsolutePath() + "/" + getResources().getString(R.string.external_dir2) + "/";
					pdfFile = new File(path, pdfFileName);
					// Opened before document.open(), so pdfOut is never null once the document is
					// open, which the catch block relies on.
					pdfOut = new FileOutputStream(pdfFile);
					PdfWriter docWriter = PdfWriter.getInstance(document, pdfOut);
					document.open();
					PdfContentByte cb = docWriter.getDirectContent();
					PdfContentByte para = docWriter.getDirectContent();
					// Must come before the createHeadings and createParas calls, which draw with
					// bfBold and bfReg.
					initializeFonts();
					
					// TOP LOGO image
					InputStream inputStream = getAssets().open("pdf_top.png"); 
	  				// The asset is decoded to a Bitmap and re-encoded as PNG bytes, the form
	  				// handed to Image.getInstance. The quality value 100 has no effect on PNG,
	  				// which is lossless.
	  				Bitmap bmp = BitmapFactory.decodeStream(inputStream); 
	  				inputStream.close();
	              	ByteArrayOutputStream stream = new ByteArrayOutputStream(); 
	              	bmp.compress(Bitmap.CompressFormat.PNG, 100, stream); 
	              	Image pdf_top = Image.getInstance(stream.toByteArray());
	              	// Absolute position in PDF points from the page's bottom-left corner, with the
	              	// image scaled to 20% of its size.
	              	pdf_top.setAbsolutePosition(25,765);
	              	pdf_top.scalePercent(20f);
	              	document.add(pdf_top);
					
					for(int i = 0, len = commentData.length; i < len; i++ ) 
						{
							// All seventeen indexes are read, so textView1 to textView17 must all
							// exist in the layout.
							commentData[i] = comment[i].getText().toString();
						}
						
					// The three headings stack downward at y 795, 785 and 775, and the user name sits
					// at y 50.
					float titleX = 435;
					float titleY = 795;
					float subtitleX = 435;
					float subtitleY = 785;
					float timeX = 435;
					float timeY = 775;
					float nameX = 435;
					float nameY = 50;
					// Places the "completed by" caption at (360,120), above the user name drawn at
					// (435,50).
					float paraX = 360;
					float paraY = 120;
					
					SharedPreferences sharedPreferences =
            			PreferenceManager.getDefaultSharedPreferences(this);
        			// This local variable shadows the field userName. When "storedName" is
        			// missing, the PDF prints "USERNAME: None".
        			String userName = sharedPreferences.getString("storedName", "USERNAME: None");
            		createHeadings(cb,titleX,titleY, "VEHICLE INSPECTION"); //TOP
            		createHeadings(cb,subtitleX,subtitleY, vehicleNameHere);
            		createHeadings(cb,timeX,timeY, "Completed: " + localDate); 
            		
            // TABLE WITH CHECKBOXES
            		
            		PdfPTable table = new PdfPTable(new float[] {2.7f, .8f, 2.7f, .8f, 2.7f, .8f});
            		table.setTotalWidth(500);
            		Font font = new Font(Font.HELVETICA, 10.0F);
            		// Labels use Helvetica. The marks from chkLevel use ZapfDingbats, so "4" and
            		// "8" print as that font's symbol glyphs.
            		Font font2 = new Font(Font.ZAPFDINGBATS, 10.0F);
            		
            		Resources res = getResources();
     				// v_chkbox needs at least 6 entries and v_items at least 16. A shorter array
     				// throws an index exception inside the try block, and the PDF is abandoned.
     				String[] chkItem = res.getStringArray(R.array.v_chkbox);
     				String[] item = res.getStringArray(R.array.v_items);
            		
            		PdfPCell cell = new PdfPCell(new Phrase(chkItem[0], font));
            		cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            		table.addCell(cell);
            		PdfPCell cell1 = new PdfPCell(new Phrase(chkLevel[0], font2));
            		cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            		table.addCell(cell1);
            		
            		PdfPCell cell2 = new PdfPCell(new Phrase(chkItem[1], font));
            		cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            		table.addCell(cell2);
            		PdfPCell cell3 = new PdfPCell(new Phrase(chkLevel[1], font2));
            		cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
            		table.addCell(cell3);
            		
            		PdfPCell cell4 = new PdfPCell(new Phrase(chkItem[2], font));
            		cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            		table.addCell(cell4);
            		PdfPCell cell5 = new PdfPCell(new Phrase(chkLevel[2], font2));
            		cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            		table.addCell(cell5);
            		// Marks the first row, checks 1 to 3, as a header. writeSelectedRows below
            		// draws from row 0 through the last row, so each row appears once.
            		table.setHeaderRows(1);
            		
            		// Checks 4 to 6 form the second row. Their label cells keep the default
            		// alignment.
            		PdfPCell cell6 = new PdfPCell(new Phrase(chkItem[3], font));
            		table.addCell(cell6);
            		PdfPCell cell7 = new PdfPCell(new Phrase(chkLevel[3], font2));
            		cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
            		table.addCell(cell7);
            		
            		PdfPCell cell8 = new PdfPCell(new Phrase(chkItem[4], font));
            		table.addCell(cell8);
            		PdfPCell cell9 = new PdfPCell(new Phrase(chkLevel[4], font2));
            		cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
            		table.addCell(cell9);
            		
            		PdfPCell cell10 = new PdfPCell(new Phrase(chkItem[5], font));
            		table.addCell(cell10);
            		PdfPCell cell11 = new PdfPCell(new Phrase(chkLevel[5], font2));
            		cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
            		table.addCell(cell11);
            				
            		// Drawn straight onto the page with its top edge at y 755, outside the
            		// document's text flow, so it does not move the paragraphs added next.
            		table.writeSelectedRows(0, -1, document.leftMargin(), 755,
                 		docWriter.getDirectContent());
            		// The six leading newlines push the first paragraph down below the absolutely
            		// placed logo and table. Each line reads "item: level  ,  comment", for
            		// example "<item 0>: 3 - Low Risk  ,  worn tread". An empty comment leaves the
            		// trailing comma in place.
            		Paragraph p1 = new Paragraph("\n\n\n\n\n\n" + item[0] + ": " + hazLevel[0] + "  ,  " + commentData[0] + "\n" +
            		item[1] + ": " + hazLevel[1] + "  ,  " + commentData[1] + "\n" +
            		item[2] + ": " + hazLevel[2] + "  ,  " + commentData[2] + "\n" + 
            		item[3] + ": " + hazLevel[3] + "  ,  " + commentData[3] + "\n" + 
            		item[4] + ": " + hazLevel[4] + "  ,  " + commentData[4],
            			FontFactory.getFont(FontFactory.HELVETICA, 10.0f, Font.NORMAL));
            		p1.setAlignment(Element.ALIGN_LEFT);
            		document.add(p1);
            		// Items 5 to 9 follow after one blank line. p3 and p4 continue the same way
            		// for items 10 to 14 and item 15.
            		Paragraph p2 = new Paragraph("\n" + item[5] + ": " + hazLevel[5] + "  ,  " + commentData[5] + "\n" +
            		item[6] + ": " + hazLevel[6] + "  ,  " + commentData[6] + "\n" +
            		item[7] + ": " + hazLevel[7] + "  ,  " + commentData[7] + "\n" + 
            		item[8] + ": " + hazLevel[8] + "  ,  " + commentData[8] + "\n" + 
            		item[9] + ": " + hazLevel[9] + "  ,  " + commentData[9],
            			FontFactory.getFont(FontFactory.HELVETICA, 10.0f, Font.NORMAL));
            		p2.setAlignment(Element.ALIGN_LEFT);
            		document.add(p2);
            		Paragraph p3 = new Paragraph("\n" + item[10] + ": " + hazLevel[10] + "  ,  " + commentData[10] + "\n" +
            		item[11] + ": " + hazLevel[11] + "  ,  " + commentData[11] + "\n" +
            		item[12] + ": " + hazLevel[12] + "  ,  " + commentData[12] + "\n" + 
            		item[13] + ": " + hazLevel[13] + "  ,  " + commentData[13] + "\n" + 
            		item[14] + ": " + hazLevel[14] + "  ,  " + commentData[14],
            			FontFactory.getFont(FontFactory.HELVETICA, 10.0f, Font.NORMAL));
            		p3.setAlignment(Element.ALIGN_LEFT);
            		document.add(p3);
            		Paragraph p4 = new Paragraph("\n" + item[15] + ": " + hazLevel[15] + "  ,  " + commentData[15],
            			FontFactory.getFont(FontFactory.HELVETICA, 10.0f, Font.NORMAL));
            		p4.setAlignment(Element.ALIGN_LEFT);
            		document.add(p4);


//Additional Comment
            		Paragraph pAC = new Paragraph("\nAdditional Comments: " + commentData[16], 
            			FontFactory.getFont(FontFactory.HELVETICA, 10.0f, Font.NORMAL));
            		// commentData[16] holds the text of textView17.
            		pAC.setAlignment(Element.ALIGN_LEFT);
            		document.add(pAC);
	
            // SIGNATURE
            		File f_path = new File (path2 + "sig.png");
       				// If sig.png is absent this throws FileNotFoundException and the whole write
       				// is abandoned, so a report is produced only when that file exists.
       				FileInputStream sigStream = new FileInputStream(f_path);
       				// bmp and stream are reused from the top logo. The signature is placed at
       				// (350,25) at 15%.
       				bmp = BitmapFactory.decodeStream(sigStream);
       				sigStream.close();
       				stream = new ByteArrayOutputStream();
       				bmp.compress(Bitmap.CompressFormat.PNG, 100, stream); 
            		Image signature = Image.getInstance(stream.toByteArray());
            		signature.setAbsolutePosition(350,25);
            		signature.scalePercent(15f);
            		document.add(signature);

            // BOTTOM LOGO -----
            		inputStream = getAssets().open("pdf_bottom.png"); 
	  				// The bottom logo goes at (80,50) at 25%, through the same decode and
	  				// re-encode route as the top logo.
	  				bmp = BitmapFactory.decodeStream(inputStream); 
	  				inputStream.close();
	              	stream = new ByteArrayOutputStream(); 
	              	bmp.compress(Bitmap.CompressFormat.PNG, 100, stream); 
	              	Image pdf_bottom = Image.getInstance(stream.toByteArray());
	              	pdf_bottom.setAbsolutePosition(80,50);
	              	pdf_bottom.scalePercent(25f);
	              	document.add(pdf_bottom);

            		// These two text lines go through the direct content, so they are drawn at
            		// fixed points and not in the paragraph flow.
            		createParas(para,paraX,paraY, "SAFETY REPORT COMPLETED BY:"); //BOTTOM
            		createHeadings(cb,nameX,nameY, userName);
            		// The preference and the stored date are updated only after close() returns
            		// without an exception.
            		document.close();
            		savePreferences("formVehicle", pdfFileName);
            		// Runs on the worker thread started by pdfWriteDialog. setLastChecked posts
            		// its spinner reload back with runOnUiThread.
            		setLastChecked();
        		} 
        	catch (Exception e) 
        		{
         			e.printStackTrace();
         			// After document.close() succeeds, isOpen() is false, so a failure in
         			// savePreferences or setLastChecked keeps the finished file.
         			if (document.isOpen())
         				{
         					try { pdfOut.close(); } catch (IOException ignored) { }
         					pdfFile.delete();
         				}
         			// Wrapped so that pdfWriteDialog's catch block sees it and shows the failure
         			// toast instead of finishing the activity.
         			throw new RuntimeException(e);
        		}
		}
        
/**
 * Shows the stored date for the selected vehicle. When several records share its name, the label
 * ends up with the last one in list order. With an empty spinner nothing changes.
 */
public void lastChecked()
	{
		// Looked up on each call. This local variable shadows the field of the same name.
		TextView lastChecked = (TextView) findViewById(R.id.lastChecked);
     	Object selectedItem = spinner.getSelectedItem();
     	// No vehicle stored yet
     	if (selectedItem == null)
     		{
     			return;
     		}
     	final String vehicleNameHere = selectedItem.toString();		
     	VDatabaseHandler dbVehicles = new VDatabaseHandler(this.getApplicationContext());
     	// Reads every record and matches by exact, case-sensitive name.
     	List<Vehicles> allVehicles = dbVehicles.getAllVehicles();
				
		for (Vehicles checkId: allVehicles)
			{							
				if (checkId.getName().equals(vehicleNameHere))
				{
					String bigDate = checkId.getDate();
					// For example, a stored date "Mar05, 02:30PM" shows as "LAST CHECKED:  Mar05,
					// 02:30PM". When no record matches, the label keeps its old text.
					lastChecked.setText("LAST CHECKED:  " + bigDate);
				}
			}
	}
			
/**
 * Every stored vehicle named as the selection is deleted and replaced by a record of the same name
 * dated ndate.
 */
public void setLastChecked()
	{
		// myCalendar was set in PdfWrite, so this is the same instant as the date in the file
		// name.
		String ndate = fmtDateAndTime.format(myCalendar.getTime());
		// PdfWrite has already made the same call earlier, so an empty spinner fails there before
		// reaching this line.
		final String vehicleNameHere = spinner.getSelectedItem().toString();
		VDatabaseHandler dbVehicles = new VDatabaseHandler(this.getApplicationContext());
		List<Vehicles> allVehicles = dbVehicles.getAllVehicles();				
			for (Vehicles checkId: allVehicles)
				{
					if (checkId.getName().equals(vehicleNameHere))
						{
							dbVehicles.deleteVehicle(checkId);
							dbVehicles.addVehicle(new Vehicles(vehicleNameHere, ndate));
							// loadSpinnerData rebuilds the adapter and calls lastChecked, so the
							// label shows the new date. This runs once per matching record, on
							// the UI thread, since PdfWrite runs on a worker thread.
							runOnUiThread(new Runnable()
								{
									public void run()
										{
											loadSpinnerData();
										}
								});			
							List<Vehicles> allVehiclesNew = dbVehicles.getAllVehicles();					
							for (Vehicles cn : allVehiclesNew) 
								{
       								// Debug dump of every record, tagged "Name: ", taken after
       								// each replacement.
       								String log = "Id: "+cn.getID()+" ,Name: " + cn.getName() + " ,Date: " + cn.getDate();
       								Log.d("Name: ", log);
      							}			
						}
			    }				
	}
	/**
	 * Draws one line of bold 8-point text starting at (x, y) on the page. text is trimmed first,
	 * so a null text throws. initializeFonts must have run first.
	 */
	private void createHeadings(PdfContentByte cb, float x, float y, String text)
    	{
    		cb.beginText();
    		cb.setFontAndSize(bfBold, 8);
    		cb.setTextMatrix(x,y);
    		cb.showText(text.trim());
    		cb.endText();
    	}
    	/**
    	 * Works like createHeadings but uses the regular face bfReg.
    	 */
    	private void createParas(PdfContentByte para, float x, float y, String text)
    	{
    		para.beginText();
    		para.setFontAndSize(bfReg, 8);
    		para.setTextMatrix(x,y);
    		para.showText(text.trim());
    		para.endText();
    	}
    	/**
    	 * True only for the mounted read-only state. Every other state, unmounted included, gives
    	 * false.
    	 */
    	private static boolean isExternalStorageReadOnly() 
    	{
    		String extStorageState = Environment.getExternalStorageState();
    			if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) 
    			{
        			return true;
    			}
    		return false;
    	}
    	/**
    	 * True only when the volume is mounted read-write. Any other state, read-only included,
    	 * gives false.
    	 */
    	private static boolean isExternalStorageAvailable() 
    	{
    		String extStorageState = Environment.getExternalStorageState();
    			if (Environment.MEDIA_MOUNTED.equals(extStorageState)) 
    			{
        			return true;
    			}
    		return false;
    	}
    	/**
    	 * Builds the two built-in Helvetica faces with CP1252 encoding, without embedding them. A
    	 * failure is only printed, and the fields keep whatever they held before.
    	 */
    	private void initializeFonts() 
    	{
    		try 
    		{
    			bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252,
          			false);
    			bfReg = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
			} 
		catch (DocumentException e) 
			{
    			e.printStackTrace();
			} 
		catch (IOException e) 
			{
    			e.printStackTrace();
			}
		}
	/**
	 * Writes the PDF on a new thread behind a spinner dialog. After writing it waits one second
	 * and finishes the activity. If writing fails the form stays open and the user is told. The
	 * dialog is dismissed whether or not the thread's try block throws.
	 */
	public void pdfWriteDialog() 
		{
			// Indeterminate spinner dialog with no title, shown on the calling UI thread before
			// the worker starts.
			final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", 
   				"Writing Form to PDF ...", true);
			// Cancelling only closes the dialog. The thread keeps writing and still finishes the
			// activity on success.
			ringProgressDialog.setCancelable(true);
			new Thread(new Runnable() 
				{
					@Override
					public void run() 
						{
							try 
								{
            						// PdfWrite rethrows its failures as RuntimeException, so
            						// reaching the sleep means the file was written.
            						PdfWrite();
            						// Keeps the dialog on screen for one second before finish().
            						// An interrupt here also lands in the catch block and shows
            						// the failure toast, even though the file already exists.
            						Thread.sleep(1000);
            						finish();
        		        		} 
        		        	catch (Exception e) 
        		        	{
            					// The toast is posted to the UI thread from this worker thread.
            					runOnUiThread(new Runnable()
            						{
            							public void run()
            								{
            									Toast.makeText(getBaseContext(),"Form not written to PDF",Toast.LENGTH_SHORT).show();
            								}
            						});
            				}
							// Reached on both paths, because the catch block does not rethrow.
							ringProgressDialog.dismiss();
		            	}
		           	}).start();
		}
 	}
