/*
 * Runs a hazard assessment form in which 24 hazard boxes are each tapped through five risk levels,
 * six checkboxes are each tapped through three states, and 25 comment fields are filled from
 * results sent back by a child activity. A spinner lists sites from DatabaseHandler and shows the
 * selected site's stored last-checked date. The signature button starts CaptureSignature. When a
 * result carrying "sigInfo" comes back, pdfWriteDialog runs PdfWrite on a worker thread. PdfWrite
 * copies the comment texts into commentData and lays out hazLevel, chkLevel, the comments and the
 * saved signature image as a PDF on external storage. After a successful write the site's stored
 * date is replaced with the save time and the activity finishes.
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

public class HazAssessActivity extends Activity
{
    /**
     * Request code for CaptureSignature. It has the same value as the code the comment screens
     * use, so onActivityResult never looks at the code and tells results apart only by their extra
     * keys.
     */
    public static final int SIGNATURE_ACTIVITY = 1;

    private static final String LOG_TAG = "GeneratePDF";
    /**
     * Sizes the hazard arrays. The comment arrays get one extra slot, index 24, which holds the
     * additional comments field printed after the 24 hazards.
     */
    private static final int NUMBER_OF_BOXES = 24;
    /**
     * Matches the six label and level cell pairs that PdfWrite puts in the checkbox table.
     */
    private static final int NUMBER_OF_CHKBOXES = 6;

    /**
     * Per-box tap counter. It starts at 0, climbs 1 to 5 with taps, then drops to -1 so that the
     * next tap wraps back to 0; it selects both the image and the hazLevel text.
     */
    public int[] hazNumber = new int[NUMBER_OF_BOXES];
    /**
     * Entries are looked up by findViewById only inside the matching btnBox handler, so a box that
     * was never tapped has a null entry here.
     */
    ImageView[] hazImage = new ImageView[NUMBER_OF_BOXES];
    /**
     * Text printed in the PDF for each hazard box; onCreate sets every entry to "1 - N/A" to match
     * counter value 0.
     */
    public String[] hazLevel = new String[NUMBER_OF_BOXES];
    /**
     * Index i holds the view textView(i+1), so hazard comments sit at 0 to 23 and the additional
     * comments field at 24.
     */
    TextView[] comment = new TextView[NUMBER_OF_BOXES+1];
    /**
     * Filled from the comment views only when PdfWrite starts, so it holds nothing before the
     * first write.
     */
    public String[] commentData = new String[NUMBER_OF_BOXES+1];
    ImageView[] chkImage = new ImageView[NUMBER_OF_CHKBOXES];
    /**
     * Per-checkbox tap counter cycling 0, 1, 2, then -1 and back to 0, in the same way as
     * hazNumber.
     */
    public int[] chkNumber = new int[NUMBER_OF_CHKBOXES];
    /**
     * Text put in the checkbox table's level cells: "" for the first state, then "4" or "8", drawn
     * in the ZapfDingbats font.
     */
    public String[] chkLevel =  new String[NUMBER_OF_CHKBOXES];

    String userName;
    TextView lastChecked;
    public Sites siteId;
    /**
     * Set for each write and, only after the document closes without error, stored in preferences
     * under "formHaz".
     */
    private String pdfFileName;
    /**
     * Filled by initializeFonts at the start of every PdfWrite and used by createHeadings for bold
     * text and by createParas for regular text.
     */
    private BaseFont bfBold;
    private BaseFont bfReg;

    /**
     * Uses the default locale and carries no year. For example 2:30 PM on 5 March gives "Mar05,
     * 02:30PM". The same string goes into the PDF file name, the "Completed" heading and the
     * site's stored date.
     */
    SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("MMMdd, hh:mma");
    /**
     * Taken again when PdfWrite starts, so every timestamp this form writes is the moment of
     * saving.
     */
    Calendar myCalendar = Calendar.getInstance();
    TextView lblDateAndTime;
    /**
     * Kept as a field so that the catch block in PdfWrite can delete the file it opened.
     */
    private File pdfFile;
    Spinner spinner;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content, so
        // this call must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hazass_frags);

        spinner = (Spinner) findViewById(R.id.spinner);
        // Fills the adapter and label before the selection listener below is attached.
        loadSpinnerData();

        // Binds the 25 comment views by position. onActivityResult and PdfWrite both rely on index
        // i matching comment number i+1.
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
        comment[17] = (TextView) findViewById(R.id.textView18);
        comment[18] = (TextView) findViewById(R.id.textView19);
        comment[19] = (TextView) findViewById(R.id.textView20);
        comment[20] = (TextView) findViewById(R.id.textView21);
        comment[21] = (TextView) findViewById(R.id.textView22);
        comment[22] = (TextView) findViewById(R.id.textView23);
        comment[23] = (TextView) findViewById(R.id.textView24);
        comment[24] = (TextView) findViewById(R.id.textView25);

        // Every box starts as N/A, so a box never tapped prints "1 - N/A" in the report.
        for (int i=0,len=hazLevel.length; i<len; i++) {
            hazLevel[i]="1 - N/A";
        }
        // An empty string means a checkbox never tapped prints as a blank level cell instead of
        // "null".
        for (int i=0,len=chkLevel.length; i<len; i++) {
            chkLevel[i]="";
        }

        // Each change of site refreshes the last-checked label for the newly selected site.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                lastChecked();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected there is no site to name the report after, so the form
                // closes.
                Toast.makeText(getBaseContext(), "Enter a work site in 'User Settings'", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        // The result is only logged; nothing in this class stops a later write when storage is
        // unavailable.
        if (isExternalStorageAvailable() && !isExternalStorageReadOnly()) {
            Log.v(LOG_TAG, "External Storage is fine.");
        }
        else {
            Log.v(LOG_TAG, "External Storage not available or you don't have permission to write");
        }

        //Create button to get signature and finish form to write to PDF
        Button getSignature = (Button) findViewById(R.id.signature);
        getSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // The signature screen's result returns through onActivityResult, where a
                // "sigInfo" extra starts the PDF write.
                Intent intent = new Intent(HazAssessActivity.this, CaptureSignature.class);
                startActivityForResult(intent, SIGNATURE_ACTIVITY);
            }
        });
    }

    /**
     * Rebuilds the spinner from the current site labels and then refreshes the last-checked label.
     * It runs from onCreate and again from setLastChecked, so replaced site entries show up in the
     * list.
     */
    private void loadSpinnerData() {
        // database handler
        DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());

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
        // Keeps the label in step with whatever item the new adapter leaves selected.
        lastChecked();
    }

    /**
     * Uses the app's default shared preferences. commit writes synchronously and returns only
     * after the value is stored.
     */
    private void savePreferences (String key, String value)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor shareFiller = sharedPreferences.edit();
        shareFiller.putString(key, value);
        shareFiller.commit();
    }

    /**
     * Box 1 (index 0, hazImage1). The counter is raised before the branch, so a tap from 0 shows
     * level 2. Taps 1 to 4 show number2 to number5 with levels "2 - Okay" to "5 - High Risk". The
     * fifth tap leaves the image and level at high risk and sets the counter to -1, so the sixth
     * tap lands on 0 and shows number1, "1 - N/A".
     */
    public void btnBox1(View v)
    {
        int x=0;

        // Looked up again on every tap, which also fills hazImage for this box.
        hazImage[x] = (ImageView)findViewById(R.id.hazImage1);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 2, index 1, hazImage2; same five-level cycle as btnBox1, with one extra tap at high risk
     * before the wrap to N/A.
     */
    public void btnBox2(View v)
    {
        int x=1;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage2);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 3, index 2, hazImage3; same cycle as btnBox1.
     */
    public void btnBox3(View v) {
        int x = 2;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage3);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 4, index 3, hazImage4; same cycle as btnBox1.
     */
    public void btnBox4(View v)
    {
        int x=3;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage4);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 5, index 4, hazImage5; same cycle. It is the last box in the first printed paragraph.
     */
    public void btnBox5(View v)
    {
        int x=4;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage5);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 6, index 5, hazImage6; same cycle. It opens the second printed paragraph.
     */
    public void btnBox6(View v)
    {
        int x=5;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage6);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 7, index 6, hazImage7; same cycle as btnBox1.
     */
    public void btnBox7(View v)
    {
        int x=6;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage7);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 8, index 7, hazImage8; same cycle as btnBox1.
     */
    public void btnBox8(View v)
    {
        int x=7;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage8);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 9, index 8, hazImage9; same cycle as btnBox1.
     */
    public void btnBox9(View v)
    {
        int x=8;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage9);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 10, index 9, hazImage10; same cycle. It closes the second printed paragraph.
     */
    public void btnBox10(View v)
    {
        int x=9;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage10);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 11, index 10, hazImage11; same cycle. It opens the third printed paragraph.
     */
    public void btnBox11(View v)
    {
        int x=10;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage11);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 12, index 11, hazImage12; same cycle as btnBox1.
     */
    public void btnBox12(View v)
    {
        int x=11;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage12);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

 /**
  * Box 13, index 12, hazImage13; same cycle as btnBox1.
  */
 public void btnBox13(View v)
 {
     int x=12;

     hazImage[x] = (ImageView)findViewById(R.id.hazImage13);
     hazNumber[x] = hazNumber[x] + 1;
     if (hazNumber[x] == 0) {
         hazImage[x].setImageResource(R.drawable.number1);
         hazLevel[x] = "1 - N/A";
     }
     else if (hazNumber[x] == 1) {
         hazImage[x].setImageResource(R.drawable.number2);
         hazLevel[x] = "2 - Okay";
     }
     else if (hazNumber[x] == 2) {
         hazImage[x].setImageResource(R.drawable.number3);
         hazLevel[x] = "3 - Low Risk";
     }
     else if (hazNumber[x] == 3) {
         hazImage[x].setImageResource(R.drawable.number4);
         hazLevel[x] = "4 - Moderate Risk";
     }
     else if (hazNumber[x] == 4) {
         hazImage[x].setImageResource(R.drawable.number5);
         hazLevel[x] = "5 - High Risk";
     }
     else if (hazNumber[x] == 5) {
         hazNumber[x] = hazNumber[x] - 6;
         hazLevel[x] = "5 - High Risk";
     }
 }

    /**
     * Box 14, index 13, hazImage14; same cycle as btnBox1.
     */
    public void btnBox14(View v)
    {
        int x=13;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage14);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 15, index 14, hazImage15; same cycle. It closes the third printed paragraph.
     */
    public void btnBox15(View v)
    {
        int x=14;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage15);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 16, index 15, hazImage16; same cycle. It opens the fourth printed paragraph.
     */
    public void btnBox16(View v)
    {
        int x=15;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage16);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 17, index 16, hazImage17; same cycle as btnBox1.
     */
    public void btnBox17(View v)
    {
        int x=16;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage17);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 18, index 17, hazImage18; same cycle as btnBox1.
     */
    public void btnBox18(View v)
    {
        int x=17;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage18);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 19, index 18, hazImage19; same cycle as btnBox1.
     */
    public void btnBox19(View v)
    {
        int x=18;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage19);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 20, index 19, hazImage20; same cycle. It closes the fourth printed paragraph.
     */
    public void btnBox20(View v)
    {
        int x=19;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage20);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 21, index 20, hazImage21; same cycle. It opens the last hazard paragraph.
     */
    public void btnBox21(View v)
    {
        int x=20;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage21);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 22, index 21, hazImage22; same cycle as btnBox1.
     */
    public void btnBox22(View v)
    {
        int x=21;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage22);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 23, index 22, hazImage23; same cycle as btnBox1.
     */
    public void btnBox23(View v)
    {
        int x=22;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage23);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Box 24, index 23, hazImage24, the last hazard box. Same cycle as btnBox1.
     */
    public void btnBox24(View v)
    {
        int x=23;

        hazImage[x] = (ImageView)findViewById(R.id.hazImage24);
        hazNumber[x] = hazNumber[x] + 1;
        if (hazNumber[x] == 0) {
            hazImage[x].setImageResource(R.drawable.number1);
            hazLevel[x] = "1 - N/A";
        }
        else if (hazNumber[x] == 1) {
            hazImage[x].setImageResource(R.drawable.number2);
            hazLevel[x] = "2 - Okay";
        }
        else if (hazNumber[x] == 2) {
            hazImage[x].setImageResource(R.drawable.number3);
            hazLevel[x] = "3 - Low Risk";
        }
        else if (hazNumber[x] == 3) {
            hazImage[x].setImageResource(R.drawable.number4);
            hazLevel[x] = "4 - Moderate Risk";
        }
        else if (hazNumber[x] == 4) {
            hazImage[x].setImageResource(R.drawable.number5);
            hazLevel[x] = "5 - High Risk";
        }
        else if (hazNumber[x] == 5) {
            hazNumber[x] = hazNumber[x] - 6;
            hazLevel[x] = "5 - High Risk";
        }
    }

    /**
     * Checkbox 1, index 0. Tap 1 shows cbox_c with level "4", tap 2 shows cbox_x with "8", and tap
     * 3 keeps "8" and the image while setting the counter to -1. Tap 4 returns to cbox_na and "",
     * the starting state.
     */
    public void chkBox1(View v)
    {
        int x = 0;

        chkImage[x] = (ImageView) findViewById(R.id.chkImage1);

        chkNumber[x] = chkNumber[x] + 1;
        if (chkNumber[x] == 0) {
            chkImage[x].setImageResource(R.drawable.cbox_na);
            chkLevel[x] = "";
        }
        else if (chkNumber[x] == 1) {
            chkImage[x].setImageResource(R.drawable.cbox_c);
            chkLevel[x] = "4";
        }
        else if (chkNumber[x] == 2) {
            chkImage[x].setImageResource(R.drawable.cbox_x);
            chkLevel[x] = "8";
        }
        else if (chkNumber[x] == 3) {
            // Trace: 2 becomes 3 here, and 3 - 4 gives -1, so the next increment lands on the 0
            // branch.
            chkNumber[x] = chkNumber[x] - 4;
            chkLevel[x] = "8";
        }
    }

    /**
     * Checkbox 2, index 1, chkImage2; same three-state cycle as chkBox1.
     */
    public void chkBox2(View v)
    {
        int x = 1;

        chkImage[x] = (ImageView) findViewById(R.id.chkImage2);

        chkNumber[x] = chkNumber[x] + 1;
        if (chkNumber[x] == 0) {
            chkImage[x].setImageResource(R.drawable.cbox_na);
            chkLevel[x] = "";
        }
        else if (chkNumber[x] == 1) {
            chkImage[x].setImageResource(R.drawable.cbox_c);
            chkLevel[x] = "4";
        }
        else if (chkNumber[x] == 2) {
            chkImage[x].setImageResource(R.drawable.cbox_x);
            chkLevel[x] = "8";
        }
        else if (chkNumber[x] == 3) {
            chkNumber[x] = chkNumber[x] - 4;
            chkLevel[x] = "8";
        }
    }

    /**
     * Checkbox 3, index 2, chkImage3; same cycle. It fills the last level cell of the table's
     * first row.
     */
    public void chkBox3(View v)
    {
        int x = 2;

        chkImage[x] = (ImageView) findViewById(R.id.chkImage3);

        chkNumber[x] = chkNumber[x] + 1;
        if (chkNumber[x] == 0) {
            chkImage[x].setImageResource(R.drawable.cbox_na);
            chkLevel[x] = "";
        }
        else if (chkNumber[x] == 1) {
            chkImage[x].setImageResource(R.drawable.cbox_c);
            chkLevel[x] = "4";
        }
        else if (chkNumber[x] == 2) {
            chkImage[x].setImageResource(R.drawable.cbox_x);
            chkLevel[x] = "8";
        }
        else if (chkNumber[x] == 3) {
            chkNumber[x] = chkNumber[x] - 4;
            chkLevel[x] = "8";
        }
    }

    /**
     * Checkbox 4, index 3, chkImage4; same cycle. It opens the table's second row.
     */
    public void chkBox4(View v)
    {
        int x = 3;

        chkImage[x] = (ImageView) findViewById(R.id.chkImage4);

        chkNumber[x] = chkNumber[x] + 1;
        if (chkNumber[x] == 0) {
            chkImage[x].setImageResource(R.drawable.cbox_na);
            chkLevel[x] = "";
        }
        else if (chkNumber[x] == 1) {
            chkImage[x].setImageResource(R.drawable.cbox_c);
            chkLevel[x] = "4";
        }
        else if (chkNumber[x] == 2) {
            chkImage[x].setImageResource(R.drawable.cbox_x);
            chkLevel[x] = "8";
        }
        else if (chkNumber[x] == 3) {
            chkNumber[x] = chkNumber[x] - 4;
            chkLevel[x] = "8";
        }
    }

    /**
     * Checkbox 5, index 4, chkImage5; same cycle as chkBox1.
     */
    public void chkBox5(View v)
    {
        int x = 4;

        chkImage[x] = (ImageView) findViewById(R.id.chkImage5);

        chkNumber[x] = chkNumber[x] + 1;
        if (chkNumber[x] == 0) {
            chkImage[x].setImageResource(R.drawable.cbox_na);
            chkLevel[x] = "";
        }
        else if (chkNumber[x] == 1) {
            chkImage[x].setImageResource(R.drawable.cbox_c);
            chkLevel[x] = "4";
        }
        else if (chkNumber[x] == 2) {
            chkImage[x].setImageResource(R.drawable.cbox_x);
            chkLevel[x] = "8";
        }
        else if (chkNumber[x] == 3) {
            chkNumber[x] = chkNumber[x] - 4;
            chkLevel[x] = "8";
        }
    }

    /**
     * Checkbox 6, index 5. It uses the dcbox_ drawables instead of cbox_, but the same counter
     * cycle and level strings.
     */
    public void chkBox6(View v)
    {
        int x = 5;

        chkImage[x] = (ImageView) findViewById(R.id.chkImage6);

        chkNumber[x] = chkNumber[x] + 1;
        if (chkNumber[x] == 0) {
            chkImage[x].setImageResource(R.drawable.dcbox_na);
            chkLevel[x] = "";
        }
        else if (chkNumber[x] == 1) {
            chkImage[x].setImageResource(R.drawable.dcbox_c);
            chkLevel[x] = "4";
        }
        else if (chkNumber[x] == 2) {
            chkImage[x].setImageResource(R.drawable.dcbox_x);
            chkLevel[x] = "8";
        }
        else if (chkNumber[x] == 3) {
            chkNumber[x] = chkNumber[x] - 4;
            chkLevel[x] = "8";
        }
    }

    /**
     * Opens Numbers for comment 1. onActivityResult writes a returned "1Info" extra into
     * comment[0], one less than the number sent here.
     */
    public void btnComment1(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","1");
        // Request code 1 is shared by all comment screens and the signature screen.
        startActivityForResult(i,1);
    }

    /**
     * Comment 2; a returned "2Info" goes to comment[1].
     */
    public void btnComment2(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","2");
        startActivityForResult(i,1);
    }

    /**
     * Comment 3; a returned "3Info" goes to comment[2].
     */
    public void btnComment3(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","3");
        startActivityForResult(i,1);
    }

    /**
     * Comment 4; a returned "4Info" goes to comment[3].
     */
    public void btnComment4(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments", "4");
        startActivityForResult(i,1);
    }

    /**
     * Comment 5; a returned "5Info" goes to comment[4].
     */
    public void btnComment5(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","5");
        startActivityForResult(i,1);
    }

    /**
     * Comment 6; a returned "6Info" goes to comment[5].
     */
    public void btnComment6(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","6");
        startActivityForResult(i,1);
    }

    /**
     * Comment 7; a returned "7Info" goes to comment[6].
     */
    public void btnComment7(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments", "7");
        startActivityForResult(i,1);
    }

    /**
     * Comment 8; a returned "8Info" goes to comment[7].
     */
    public void btnComment8(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","8");
        startActivityForResult(i,1);
    }

    /**
     * Comment 9; a returned "9Info" goes to comment[8].
     */
    public void btnComment9(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","9");
        startActivityForResult(i,1);
    }

    /**
     * Comment 10; a returned "10Info" goes to comment[9].
     */
    public void btnComment10(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","10");
        startActivityForResult(i,1);
    }

    /**
     * Comment 11; a returned "11Info" goes to comment[10].
     */
    public void btnComment11(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","11");
        startActivityForResult(i,1);
    }

    /**
     * Comment 12; a returned "12Info" goes to comment[11].
     */
    public void btnComment12(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","12");
        startActivityForResult(i,1);
    }

    /**
     * Comment 13; a returned "13Info" goes to comment[12].
     */
    public void btnComment13(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","13");
        startActivityForResult(i,1);
    }

    /**
     * Comment 14; a returned "14Info" goes to comment[13].
     */
    public void btnComment14(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","14");
        startActivityForResult(i,1);
    }

    /**
     * Comment 15; a returned "15Info" goes to comment[14].
     */
    public void btnComment15(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","15");
        startActivityForResult(i,1);
    }

    /**
     * Comment 16; a returned "16Info" goes to comment[15].
     */
    public void btnComment16(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","16");
        startActivityForResult(i,1);
    }

    /**
     * Comment 17; a returned "17Info" goes to comment[16].
     */
    public void btnComment17(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","17");
        startActivityForResult(i,1);
    }

    /**
     * Comment 18; a returned "18Info" goes to comment[17].
     */
    public void btnComment18(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","18");
        startActivityForResult(i,1);
    }

    /**
     * Comment 19; a returned "19Info" goes to comment[18].
     */
    public void btnComment19(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","19");
        startActivityForResult(i,1);
    }

    /**
     * Comment 20; a returned "20Info" goes to comment[19].
     */
    public void btnComment20(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments", "20");
        startActivityForResult(i,1);
    }

    /**
     * Comment 21; a returned "21Info" goes to comment[20].
     */
    public void btnComment21(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","21");
        startActivityForResult(i,1);
    }

    /**
     * Comment 22; a returned "22Info" goes to comment[21].
     */
    public void btnComment22(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","22");
        startActivityForResult(i,1);
    }

    /**
     * Comment 23; a returned "23Info" goes to comment[22].
     */
    public void btnComment23(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","23");
        startActivityForResult(i,1);
    }

    /**
     * Comment 24; a returned "24Info" goes to comment[23], the last hazard comment.
     */
    public void btnComment24(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments","24");
        startActivityForResult(i,1);
    }

    /**
     * Comment 25 is the additional comments field. A returned "25Info" goes to comment[24], which
     * PdfWrite prints after all hazards.
     */
    public void btnComment25(View v)
    {
        Intent i = new Intent(HazAssessActivity.this, Numbers.class);
        i.putExtra("comments", "25");
        startActivityForResult( i,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child activities return no data
        if (data == null || data.getExtras() == null) {
            return;
        }
        // Each key is checked on its own rather than in an else chain, so one result can fill
        // several fields. For example, a result with "3Info" and "sigInfo" sets comment[2] and
        // then starts the write.
        if (data.getExtras().containsKey("1Info"))
        {
            comment[0].setText(data.getStringExtra("1Info"));
        }
        if (data.getExtras().containsKey("2Info"))
        {
            comment[1].setText(data.getStringExtra("2Info"));
        }

        if (data.getExtras().containsKey("3Info"))
        {
            comment[2].setText(data.getStringExtra("3Info"));
        }

        if (data.getExtras().containsKey("4Info"))
        {
            comment[3].setText(data.getStringExtra("4Info"));
        }
        if (data.getExtras().containsKey("5Info"))
        {
            comment[4].setText(data.getStringExtra("5Info"));
        }
        if (data.getExtras().containsKey("6Info"))
        {
            comment[5].setText(data.getStringExtra("6Info"));
        }
        if (data.getExtras().containsKey("7Info"))
        {
            comment[6].setText(data.getStringExtra("7Info"));
        }
        if (data.getExtras().containsKey("8Info"))
        {
            comment[7].setText(data.getStringExtra("8Info"));
        }
        if (data.getExtras().containsKey("9Info"))
        {
            comment[8].setText(data.getStringExtra("9Info"));
        }
        if (data.getExtras().containsKey("10Info"))
        {
            comment[9].setText(data.getStringExtra("10Info"));
        }
        if (data.getExtras().containsKey("11Info"))
        {
            comment[10].setText(data.getStringExtra("11Info"));
        }
        if (data.getExtras().containsKey("12Info"))
        {
            comment[11].setText(data.getStringExtra("12Info"));
        }
        if (data.getExtras().containsKey("13Info"))
        {
            comment[12].setText(data.getStringExtra("13Info"));
        }
        if (data.getExtras().containsKey("14Info"))
        {
            comment[13].setText(data.getStringExtra("14Info"));
        }
        if (data.getExtras().containsKey("15Info"))
        {
            comment[14].setText(data.getStringExtra("15Info"));
        }
        if (data.getExtras().containsKey("16Info"))
        {
            comment[15].setText(data.getStringExtra("16Info"));
        }
        if (data.getExtras().containsKey("17Info"))
        {
            comment[16].setText(data.getStringExtra("17Info"));
        }
        if (data.getExtras().containsKey("18Info"))
        {
            comment[17].setText(data.getStringExtra("18Info"));
        }
        if (data.getExtras().containsKey("19Info"))
        {
            comment[18].setText(data.getStringExtra("19Info"));
        }
        if (data.getExtras().containsKey("20Info"))
        {
            comment[19].setText(data.getStringExtra("20Info"));
        }
        if (data.getExtras().containsKey("21Info"))
        {
            comment[20].setText(data.getStringExtra("21Info"));
        }
        if (data.getExtras().containsKey("22Info"))
        {
            comment[21].setText(data.getStringExtra("22Info"));
        }
        if (data.getExtras().containsKey("23Info"))
        {
            comment[22].setText(data.getStringExtra("23Info"));
        }
        if (data.getExtras().containsKey("24Info"))
        {
            comment[23].setText(data.getStringExtra("24Info"));
        }
        if (data.getExtras().containsKey("25Info"))
        {
            comment[24].setText(data.getStringExtra("25Info"));
        }
        if (data.getExtras().containsKey("26Info"))
        {
            comment[25].setText(data.getStringExtra("26Info"));
        }
        if (data.getExtras().containsKey("27Info"))
        {
            comment[26].setText(data.getStringExtra("27Info"));
        }
        if (data.getExtras().containsKey("28Info"))
        {
            comment[27].setText(data.getStringExtra("28Info"));
        }
        if (data.getExtras().containsKey("29Info"))
        {
            comment[28].setText(data.getStringExtra("29Info"));
        }
        if (data.getExtras().containsKey("30Info"))
        {
            comment[29].setText(data.getStringExtra("30Info"));
        }
        if (data.getExtras().containsKey("31Info"))
        {
            comment[30].setText(data.getStringExtra("31Info"));
        }
        // An "x" extra only produces a notice; no field changes.
        if (data.getExtras().containsKey("x")) {
            Toast.makeText(getBaseContext(), "No comment recorded", Toast.LENGTH_SHORT).show();
        }
        // This check comes last, so comment text carried in the same result is already on screen
        // when PdfWrite reads the views.
        if (data.getExtras().containsKey("sigInfo"))
        {
            pdfWriteDialog();
        }
    }

    /**
     * Builds the PDF on external storage from the current form state. The header image, headings,
     * checkbox table, signature, footer image and bottom text are placed at fixed coordinates in
     * points, measured from the bottom-left of the default iText page. Only the hazard paragraphs
     * flow as text. Any exception is printed and skips saving the file name and updating the
     * date; a file left half written is removed, and the exception goes on to pdfWriteDialog.
     */
    public void PdfWrite()
    {
        // Created outside the try so that the catch block can ask whether it was opened.
        Document document = new Document();
        FileOutputStream pdfOut = null;
        try {
            // With no site in the list this is null and toString throws, which takes the failure
            // path and ends in the "Form not written to PDF" notice.
            String siteNameHere = spinner.getSelectedItem().toString();
            myCalendar = Calendar.getInstance();
            String date = fmtDateAndTime.format(myCalendar.getTime());

            // Gives "HA - <site> - <date>.pdf". A second write in the same minute opens the same
            // name, and FileOutputStream replaces the earlier file.
            pdfFileName = "HA - " + siteNameHere + " - " + date + ".pdf";

            // Both directory names come from string resources, and neither directory is created
            // here. If the report directory is missing, FileOutputStream throws and nothing is
            // written.
            String storage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.external_dir) + "/";
            String sigStorage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(R.string.external_dir2) + "/";

            pdfFile = new File(storage, pdfFileName);
            pdfOut = new FileOutputStream(pdfFile);
            PdfWriter docWriter = PdfWriter.getInstance(document, pdfOut);
            // iText accepts content only after open, so every add and direct-content call below
            // must follow this line.
            document.open();

            PdfContentByte cb = docWriter.getDirectContent();
            PdfContentByte para = docWriter.getDirectContent();
            // Must run before the first createHeadings call, which draws with bfBold.
            initializeFonts();

            //Add header image to PDF
            InputStream inputStream = getAssets().open("pdf_top.png");
            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
            Image pdf_top = Image.getInstance(stream.toByteArray());
            pdf_top.setAbsolutePosition(25f, 765f);
            pdf_top.scalePercent(20f);
            document.add(pdf_top);

            // Snapshot of all 25 comment views; commentData and comment have the same length, so
            // index i here is comment number i+1.
            for (int i=0, len=commentData.length; i<len; i++) {
                commentData[i] = comment[i].getText().toString();
            }

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // A local read of the preferences name, with the fallback "USERNAME: None" when none
            // is stored. It is drawn at the foot of the page.
            String userName = sharedPreferences.getString("storedName", "USERNAME: None");

            // Three bold lines at x 435, stepping down 10 points each, from y 795 to 775.
            createHeadings(cb, 435, 795, "HAZARD ASSESSMENT");
            createHeadings(cb, 435, 785, siteNameHere);
            createHeadings(cb, 435, 775, "Completed: " + date);

            //Create table of 6 columns - checkbox label and level pairs
            PdfPTable table = new PdfPTable(new float[]{2.7f, 0.8f, 2.7f, 0.8f, 2.7f, 0.8f});
            table.setTotalWidth(500);

            //Set Font layout
            Font font = new Font(Font.HELVETICA, 10);
            // chkLevel strings are set in this symbol font, so "4" and "8" print as ZapfDingbats
            // glyphs rather than digits.
            Font font2 = new Font(Font.ZAPFDINGBATS, 10);

            Resources res = getResources();
            // The string arrays must have at least 6 and 24 entries. A shorter array throws on
            // indexing below and the write fails.
            String[] chkItem = res.getStringArray(R.array.h_chkbox);
            String[] item = res.getStringArray(R.array.h_items);

            //Checkbox cells
            PdfPCell cell = new PdfPCell(new Phrase(chkItem[0],font));
            cell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell);

            PdfPCell cell1 = new PdfPCell(new Phrase(chkLevel[0],font2));
            cell1.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell1);

            PdfPCell cell2 = new PdfPCell(new Phrase(chkItem[1],font));
            cell2.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell2);

            PdfPCell cell3 = new PdfPCell(new Phrase(chkLevel[1],font2));
            cell3.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell3);

            PdfPCell cell4 = new PdfPCell(new Phrase(chkItem[2],font));
            cell4.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(cell4);

            PdfPCell cell5 = new PdfPCell(new Phrase(chkLevel[2],font2));
            cell5.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell5);

            // Marks the first six cells, checkboxes 1 to 3, as a header row of the table.
            table.setHeaderRows(1);

            // Label cells in the second row set no alignment and so use the cell default.
            PdfPCell cell6 = new PdfPCell(new Phrase(chkItem[3],font));
            table.addCell(cell6);

            PdfPCell cell7 = new PdfPCell(new Phrase(chkLevel[3],font2));
            cell7.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell7);

            PdfPCell cell8 = new PdfPCell(new Phrase(chkItem[4],font));
            table.addCell(cell8);

            PdfPCell cell9 = new PdfPCell(new Phrase(chkLevel[4],font2));
            cell9.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell9);

            PdfPCell cell10 = new PdfPCell(new Phrase(chkItem[5],font));
            table.addCell(cell10);

            PdfPCell cell11 = new PdfPCell(new Phrase(chkLevel[5],font2));
            cell11.setHorizontalAlignment(Element.ALIGN_CENTER);
            table.addCell(cell11);

            //write table to the direct content of PDF document
            table.writeSelectedRows(0, -1, document.leftMargin(), 755f, docWriter.getDirectContent());

            // Absolutely placed items do not push flowing text down, so the six leading newlines
            // move the hazard list below the header and table. Each line reads "<item>: <level>  ,
            // <comment>", for example "X: 3 - Low Risk  ,  loose cable".
            Paragraph p1 = new Paragraph("\n\n\n\n\n\n"+ item[0] + ": "+ hazLevel[0] + "  ,  "+ commentData[0] + "\n"
                                                      + item[1] + ": " + hazLevel[1] + "  ,  " + commentData[1] + "\n"
                                                      + item[2] + ": " + hazLevel[2] + "  ,  " + commentData[2] + "\n"
                                                      + item[3] + ": " + hazLevel[3] + "  ,  " + commentData[3] + "\n"
                                                      + item[4] + ": " + hazLevel[4] + "  ,  " + commentData[4], FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
            p1.setAlignment(Element.ALIGN_LEFT);
            document.add(p1);
            // Hazards come in groups of five per paragraph, each starting with a blank line:
            // indices 5 to 9 here, then 10 to 14 and 15 to 19.
            Paragraph p2 = new Paragraph("\n" + item[5] + ": " + hazLevel[5] + "  ,  " + commentData[5]+ "\n"
                                                      + item[6] + ": " + hazLevel[6] + "  ,  " + commentData[6] + "\n"
                                                      + item[7] + ": " + hazLevel[7] + "  ,  " + commentData[7] + "\n"
                                                      + item[8] + ": " + hazLevel[8] + "  ,  " + commentData[8] + "\n"
                                                      + item[9] + ": " + hazLevel[9] + "  ,  " + commentData[9], FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
            p2.setAlignment(Element.ALIGN_LEFT);
            document.add(p2);
            Paragraph p3 = new Paragraph("\n" + item[10] + ": " + hazLevel[10] + "  ,  " + commentData[10] + "\n"
                                                      + item[11] + ": " + hazLevel[11] + "  ,  " + commentData[11] + "\n"
                                                      + item[12] + ": " + hazLevel[12] + "  ,  " + commentData[12] + "\n"
                                                      + item[13] + ": " + hazLevel[13] + "  ,  " + commentData[13] + "\n"
                                                      + item[14] + ": " + hazLevel[14] + "  ,  " + commentData[14], FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
            p3.setAlignment(Element.ALIGN_LEFT);
            document.add(p3);
            Paragraph p4 = new Paragraph("\n" + item[15] + ": " + hazLevel[15] +"  ,  "+ commentData[15] + "\n"
                                                      + item[16] + ": " + hazLevel[16] + "  ,  " + commentData[16] + "\n"
                                                      + item[17] + ": " + hazLevel[17] + "  ,  " + commentData[17] + "\n"
                                                      + item[18] + ": " + hazLevel[18] + "  ,  " + commentData[18] + "\n"
                                                      + item[19] + ": " + hazLevel[19] + "  ,  " + commentData[19], FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
            p4.setAlignment(Element.ALIGN_LEFT);
            document.add(p4);
            // The last group holds only four hazards, indices 20 to 23, which completes the 24
            // boxes.
            Paragraph p5 = new Paragraph("\n" + item[20] + ": " + hazLevel[20] +"  ,  "+ commentData[20] + "\n"
                                                      + item[21] + ": " + hazLevel[21] + "  ,  "+ commentData[21] + "\n"
                                                      + item[22] + ": " + hazLevel[22] + "  ,  " + commentData[22] + "\n"
                                                      + item[23] + ": " + hazLevel[23] + "  ,  " + commentData[23], FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
            p5.setAlignment(Element.ALIGN_LEFT);
            document.add(p5);

            // Index 24 is the extra comment slot, not a hazard box.
            Paragraph pAC = new Paragraph("\n" + "Additional Comments: "+ commentData[24], FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL));
            pAC.setAlignment(Element.ALIGN_LEFT);
            document.add(pAC);


            //Add image of SIGNATURE to PDF
            File f_path = new File(sigStorage+ "sig.png");
            FileInputStream sigStream = new FileInputStream(f_path);
            bmp = BitmapFactory.decodeStream(sigStream);
            sigStream.close();
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream1);
            Image signature = Image.getInstance(stream1.toByteArray());
            // Placed 350 points from the left and 25 up, scaled to 15%.
            signature.setAbsolutePosition(350f, 25f);
            signature.scalePercent(15f);
            document.add(signature);


            //Add image to pdf file
            inputStream = getAssets().open("pdf_bottom.png");
            bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream2);
            Image pdf_bottom = Image.getInstance(stream2.toByteArray());
            // The footer image goes 80 points from the left and 50 up, scaled to 25%.
            pdf_bottom.setAbsolutePosition(80f, 50f);
            pdf_bottom.scalePercent(25f);
            document.add(pdf_bottom);

            // The label is drawn in regular type at y 120, and the user name in bold at x 435, y
            // 50.
            createParas(para, 360, 120, "SAFETY REPORT COMPLETED BY:");
            createHeadings(cb, 435, 50, userName);

            // Closing finishes the PDF and its output stream. The file name and site date are
            // saved only after this, so a failed write changes neither.
            document.close();

            savePreferences("formHaz", pdfFileName);
            setLastChecked();

        } catch (Exception e) {
            e.printStackTrace();
            // An open document means the failure came after document.open, when the file exists
            // and may hold part of a PDF.
            if (document.isOpen()) {
                try { pdfOut.close(); } catch (IOException ignored) { }
                pdfFile.delete();
            }
            // Wrapped as unchecked so that it leaves PdfWrite and reaches the catch in
            // pdfWriteDialog's worker thread.
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows the stored date of the site named as selected; when several share the name, the last
     * one in database order wins. When none match, or no site is stored, the label keeps its
     * previous text.
     */
    public void lastChecked()
    {
        // Looked up on every call because the field of the same name is never set.
        TextView lastChecked = (TextView) findViewById(R.id.lastChecked);
        Object selectedItem = spinner.getSelectedItem();
        // No site stored yet
        if (selectedItem == null)
        {
            return;
        }
        String siteNameHere = selectedItem.toString();

        DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());

        // Reading all sites..
        List<Sites> allSites = dbSites.getAllSites();

        // The loop has no break, so each match overwrites the label and the last match stays.
        for (Sites checkId : allSites)
        {
            if (checkId.getName().equals(siteNameHere))
            {
                String bigDate = checkId.getDate();
                // Gives, for example, "LAST CHECKED:  Mar05, 02:30PM", with the date string
                // exactly as stored.
                lastChecked.setText("LAST CHECKED:  " + bigDate);
            }
        }
    }

    /**
     * Replaces each site named as selected with a new entry of the same name, dated from
     * myCalendar, the time of saving. The loop walks a list read before any change, so deleting
     * inside it does not disturb the iteration.
     */
    public void setLastChecked()
    {
        // myCalendar was refreshed at the start of PdfWrite, so this matches the date in the file
        // name and the "Completed" heading.
        String ndate = fmtDateAndTime.format(myCalendar.getTime());
        String siteNameHere = spinner.getSelectedItem().toString();

        DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());

        // Reading all sites..
        List<Sites> allSites = dbSites.getAllSites();

        for (Sites checkId : allSites)
        {
            if (checkId.getName().equals(siteNameHere))
            {
                // The entry is deleted and re-added instead of edited, so only the name and new
                // date carry over to the new Sites object.
                dbSites.deleteSite(checkId);
                dbSites.addSite(new Sites(siteNameHere, ndate));

                //Update Spinner (including date) on the UI thread; PdfWrite runs on a worker
                runOnUiThread(new Runnable() {
                    // Posted once for each matching site. Each run rebuilds the adapter and the
                    // last-checked label.
                    public void run() {
                        loadSpinnerData();
                    }
                });

                // Reading all sites..
                List<Sites> allSites2 = dbSites.getAllSites();
                // After each replacement every stored site is written to the debug log with its
                // ID, name and date.
                for (Sites cn : allSites2)
                {
                    String log = "Id: " + cn.getID() + " ,Name: " + cn.getName() + " ,Date: " + cn.getDate();
                    // Writing Sites to log
                    Log.d("Name: ", log);
                }
            }
        }
    }

    /**
     * Draws one line of 8-point bold text with its baseline start at x, y in page points. Each
     * call opens and closes its own text block, so calls can be made in any order. Leading and
     * trailing spaces are trimmed.
     */
    private void createHeadings(PdfContentByte cb, float x, float y, String text){

        cb.beginText();
        cb.setFontAndSize(bfBold, 8);
        cb.setTextMatrix(x,y);
        cb.showText(text.trim());
        cb.endText();

    }

    /**
     * Same as createHeadings but in the regular font, bfReg.
     */
    private void createParas(PdfContentByte para, float x, float y, String text){

        para.beginText();
        para.setFontAndSize(bfReg, 8);
        para.setTextMatrix(x,y);
        para.showText(text.trim());
        para.endText();

    }

    /* Checks if external storage is mounted read-only */
    private static boolean isExternalStorageReadOnly() {
        // True only for a read-only mount. onCreate calls it after isExternalStorageAvailable has
        // already returned true.
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /* Checks if external storage is mounted for read and write */
    private static boolean isExternalStorageAvailable() {
        // True only when storage is mounted for reading and writing.
        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    private void initializeFonts() {
        try {
            // Standard Helvetica fonts with CP1252 encoding and no embedding. Characters outside
            // that code page are not drawn by showText.
            bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.CP1252, false);
            bfReg = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, false);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs PdfWrite off the UI thread behind a spinner dialog, waits one second, then closes the
     * activity. When writing fails the form stays open with its entries and the user is told.
     */
    public void pdfWriteDialog() {
        // The dialog is indeterminate, so it shows progress without a percentage.
        final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", "Writing Form to PDF ...", true);
        // Cancelling only hides the dialog; the worker thread keeps writing and still finishes the
        // activity on success.
        ringProgressDialog.setCancelable(true);
        new Thread(new Runnable() {
            public void run() {
                try{
                    PdfWrite();
                    // Keeps the dialog up for one more second after a successful write before the
                    // activity closes.
                    Thread.sleep(1000);
                    finish();
                }catch (Exception e) {
                    // Toasts must be shown from the UI thread, and this block runs on the worker
                    // thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getBaseContext(), "Form not written to PDF", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Reached on both success and failure, so the dialog is closed either way.
                ringProgressDialog.dismiss();
            }
        }).start();
    }
}
