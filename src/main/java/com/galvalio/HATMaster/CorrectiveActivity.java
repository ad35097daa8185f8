/*
 * Records a corrective-action follow-up to an earlier form and writes it as a PDF on external
 * storage. The first spinner picks the form type; that choice fills the second spinner with sites
 * or vehicles from the matching database and the third with that type's category list. Comment
 * fields are filled by results from the Numbers screen, and a risk-level counter is cycled by
 * btnBox4. A result carrying sigInfo starts pdfWriteDialog, which runs PdfWrite on a worker thread
 * and closes the activity on success. PdfWrite reads the spinners, comments, stored user name and
 * a saved signature image, lays them out at absolute coordinates, and records the file name in
 * preferences.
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
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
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

public class CorrectiveActivity extends Activity {

	Spinner ca_spinner, sv_spinner, cat_spinner;
	ImageView hazImage4;
	TextView lblDateAndTime;

    /**
     * Form kind chosen in ca_spinner: 1 is hazard assessment, 2 is vehicle inspection and 3 is
     * site inspection. svSpinnerData sets it and catSpinnerData reads it to pick the category
     * array, so it must be set first.
     */
    public int formType = 1;

	/**
	 * Holds the four comment views. onActivityResult fills index n-1 from extra nInfo, and
	 * PdfWrite reads them in order into the report paragraph.
	 */
	TextView[] comment = new TextView[4];

    /**
     * Counter and label for the updated hazard rating. They start as the same level-1 pair that
     * btnBox4 produces, and hazLevel4 is what PdfWrite prints.
     */
    public int hazNumber4 = 1;
    public String hazLevel4 = "1 - N/A";

    /**
     * Produces text like "Mar05, 02:30PM". PdfWrite takes the calendar again, so the time of
     * writing appears in the PDF and its file name.
     */
    SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("MMMdd, hh:mma");
    Calendar myCalendar = Calendar.getInstance();

    /**
     * Used as the request code for both the signature screen and every comment screen;
     * onActivityResult ignores the code and dispatches on which extra key came back.
     */
    public static final int SIGNATURE_ACTIVITY = 1;

	private static final String LOG_TAG = "GeneratePDF";

	/**
	 * Set by PdfWrite and kept as fields so its failure path can close and delete the file it
	 * started.
	 */
	private String pdfFileName;
	private File pdfFile;

	/**
	 * Filled by initializeFonts, which PdfWrite calls before any createHeadings or createParas
	 * call needs them.
	 */
	private BaseFont bfBold;
	private BaseFont bfReg;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.corrective_frags);

        ca_spinner = (Spinner) findViewById(R.id.ca_spinner);
        sv_spinner = (Spinner) findViewById(R.id.sv_spinner);
        cat_spinner = (Spinner) findViewById(R.id.cat_spinner);

        comment[0] = (TextView) findViewById(R.id.textView1);
        comment[1] = (TextView) findViewById(R.id.textView2);
        comment[2] = (TextView) findViewById(R.id.textView3);
        comment[3] = (TextView) findViewById(R.id.textView4);

        // Only ca_spinner gets an adapter here; sv_spinner and cat_spinner are filled later by
        // svSpinnerData when ca_spinner reports a selection.
        caSpinnerData();

        final Button getSignature = (Button) findViewById(R.id.signature);
        getSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CorrectiveActivity.this, CaptureSignature.class);
                startActivityForResult(intent, SIGNATURE_ACTIVITY);
            }
        });

        // Each selection rebuilds both dependent spinners, discarding their previous choices.
        ca_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected( AdapterView<?> adapterView, View view, int i, long l) {
                svSpinnerData();
            }
            @Override
            public void onNothingSelected( AdapterView<?> adapterView) {

            }
        });

	}

    /**
     * commit writes synchronously and is called from PdfWrite on the worker thread, so the stored
     * name is in place before the activity finishes.
     */
    private void savePreferences(String key, String value) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Fills ca_spinner from forms_array. svSpinnerData compares the selected text to the exact
     * strings Hazard Assessment, Vehicle Inspection and Site Inspection, so an entry spelled
     * otherwise loads nothing.
     */
    public void caSpinnerData() {

        // Spinner Drop down elements
        String[] item = getResources().getStringArray(R.array.forms_array);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Attaching data adapter to spinner
        ca_spinner.setAdapter(dataAdapter);
    }

    /**
     * Chooses the data source by the selected label: sites for hazard assessment and site
     * inspection, vehicles for vehicle inspection. It sets formType before calling catSpinnerData.
     * Any other label leaves both dependent spinners and formType unchanged.
     */
    public void svSpinnerData(){

        String  ca_selected = ca_spinner.getSelectedItem().toString();

        if (ca_selected.equals("Hazard Assessment")) {
            DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());

            // Spinner Drop down elements
            List<String> allSites = dbSites.getAllLabels();

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allSites);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Attaching data adapter to spinner
            sv_spinner.setAdapter(dataAdapter);

            // Setting item list
            formType = 1;
            catSpinnerData();
        }
        else if (ca_selected.equals("Vehicle Inspection")) {
            VDatabaseHandler dbVehicles = new VDatabaseHandler(getApplicationContext());

            // Spinner Drop down elements
            List<String> allVehicles = dbVehicles.getAllLabels();

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allVehicles);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Attaching data adapter to spinner
            sv_spinner.setAdapter(dataAdapter);

            formType = 2;
            catSpinnerData();
        }
        else if (ca_selected.equals("Site Inspection")) {
            DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());

            // Spinner Drop down elements
            List<String> allSites = dbSites.getAllLabels();

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, allSites);

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Attaching data adapter to spinner
            sv_spinner.setAdapter(dataAdapter);

            formType = 3;
            catSpinnerData();
        }
    }

	/**
	 * Maps formType 1, 2 and 3 to the h_items, v_items and i_items arrays; any other value leaves
	 * cat_spinner as it was.
	 */
	public void catSpinnerData() {

	    Resources res = getResources();

	    if (formType == 1) {

	    	// Spinner Drop down elements
	        String[] item = res.getStringArray(R.array.h_items);

	        // Creating adapter for spinner
	        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);

	        // Drop down layout style - list view with radio button
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	        // Attaching data adapter to spinner
	        cat_spinner.setAdapter(dataAdapter);

	    }

	    else if (formType == 2) {
	    	// Spinner Drop down elements
	        String[] item = res.getStringArray(R.array.v_items);

	        // Creating adapter for spinner
	        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);

	        // Drop down layout style - list view with radio button
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	        // Attaching data adapter to spinner
	        cat_spinner.setAdapter(dataAdapter);

	    }

	    else if (formType == 3) {
	    	// Spinner Drop down elements
	        String[] item = res.getStringArray(R.array.i_items);

	        // Creating adapter for spinner
	        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);

	        // Drop down layout style - list view with radio button
	        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

	        // Attaching data adapter to spinner
	        cat_spinner.setAdapter(dataAdapter);

	    }

	}

	/**
	 * Runs as a view's click handler. The counter is raised before the check, so starting from 1
	 * the first tap shows 2 - Okay.
	 */
	public void btnBox4(View view) {

		hazImage4 = (ImageView) findViewById(R.id.hazImage4);

		// Taps go 2, 3, 4, 5. The next tap reaches 6, which resets the counter to 0 without
		// changing the image or the label, so the tap after that lands on 1 - N/A and the cycle
		// restarts.
		hazNumber4++;
		if (hazNumber4 == 1) {

			hazImage4.setImageResource(R.drawable.number1);
			hazLevel4 = "1 - N/A";

		}

		else if (hazNumber4 == 2) {

			hazImage4.setImageResource(R.drawable.number2);
			hazLevel4 = "2 - Okay";

		}

		else if (hazNumber4 == 3) {

			hazImage4.setImageResource(R.drawable.number3);
			hazLevel4 = "3 - Low Risk";

		}

		else if (hazNumber4 == 4) {

			hazImage4.setImageResource(R.drawable.number4);
			hazLevel4 = "4 - Moderate Risk";

		}

		else if (hazNumber4 == 5) {

			hazImage4.setImageResource(R.drawable.number5);
			hazLevel4 = "5 - High Risk";

		}

		else if (hazNumber4 == 6) {

			hazNumber4 -= 6;
			hazLevel4 = "5 - High Risk";

		}

	}

	/**
	 * Asks Numbers for comment 1; the reply is expected under extra 1Info and lands in comment[0].
	 * The other three comment buttons differ only in the number.
	 */
	public void btnComment1(View view) {

		Intent i = new Intent(this, Numbers.class);
		i.putExtra("comments", "1");

		startActivityForResult(i, SIGNATURE_ACTIVITY);

	}

	public void btnComment2(View view) {

		Intent i = new Intent(this, Numbers.class);
		i.putExtra("comments", "2");

		startActivityForResult(i, SIGNATURE_ACTIVITY);

	}

	public void btnComment3(View view) {

		Intent i = new Intent(this, Numbers.class);
		i.putExtra("comments", "3");

		startActivityForResult(i, SIGNATURE_ACTIVITY);

	}

	public void btnComment4(View view) {

		Intent i = new Intent(this, Numbers.class);
		i.putExtra("comments", "4");

		startActivityForResult(i, SIGNATURE_ACTIVITY);

	}

	/**
	 * Builds the file name from a form-type prefix (HA, VI or SI), the chosen site or vehicle and
	 * the time. For example, 'HA - CA - Site A - Mar05, 02:30PM.pdf' goes into the external_dir
	 * folder.
	 */
	public void PdfWrite() {

		Document document = new Document();
		FileOutputStream pdfOut = null;

		try {

			// Both paths are external-storage folders named by string resources. The first
			// receives the report, and the second must already contain sig.png.
			String storage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +getResources().getString(R.string.external_dir) + "/";
			String sigStorage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" +getResources().getString(R.string.external_dir2) + "/";

            String siteNameHere = sv_spinner.getSelectedItem().toString();
            myCalendar = Calendar.getInstance();
            String date = fmtDateAndTime.format(myCalendar.getTime());

            String cat_selected = cat_spinner.getSelectedItem().toString();

            String ca_selected = ca_spinner.getSelectedItem().toString();

            if (ca_selected.equals("Hazard Assessment")) {
                pdfFileName = "HA - CA - " + siteNameHere + " - " + date + ".pdf";
            }
            else if (ca_selected.equals("Vehicle Inspection")) {
                pdfFileName = "VI - CA - " + siteNameHere + " - " + date + ".pdf";
            }
            else if (ca_selected.equals("Site Inspection")) {
                pdfFileName = "SI - CA - " + siteNameHere + " - " + date + ".pdf";
            }

			// The folder is not created here. If it does not exist, FileOutputStream throws and
			// the write fails before the document is opened.
			pdfFile = new File(storage, pdfFileName);

			pdfOut = new FileOutputStream(pdfFile);
			PdfWriter docWriter = PdfWriter.getInstance(document, pdfOut);

			// document.open must come before getDirectContent and every add. The failure path uses
			// isOpen to decide whether to delete the file.
			document.open();
			PdfContentByte cb = docWriter.getDirectContent();
			PdfContentByte para = docWriter.getDirectContent();

			// Fonts must exist before createHeadings and createParas run below.
			initializeFonts();

			// Decoding to a Bitmap and recompressing to PNG bytes hands iText a byte array. The
			// header image sits near the page top at 20% scale.
			InputStream inputStream = getAssets().open("pdf_top.png");
			Bitmap bmp = BitmapFactory.decodeStream(inputStream);
			inputStream.close();

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
			Image pdf_top = Image.getInstance(stream.toByteArray());
			// Coordinates are PDF points measured from the bottom-left corner, so y 765 places the
			// header near the top of the page.
			pdf_top.setAbsolutePosition(25f, 765f);

			pdf_top.scalePercent(20f);
			document.add(pdf_top);

            String commentData1 = comment[0].getText().toString();
            String commentData2 = comment[1].getText().toString();
            String commentData3 = comment[2].getText().toString();
            String commentData4 = comment[3].getText().toString();

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            String userName = sharedPreferences.getString("storedName", "USERNAME: None");

            // Three bold 8-point lines are stacked 10 points apart at the top right: the title,
            // the site or vehicle, and the write time.
            createHeadings(cb, 435, 795, "CORRECTIVE ACTION");
            createHeadings(cb, 435, 785, siteNameHere);
            createHeadings(cb, 435, 775, "Completed: " + date);

            Resources res = getResources();
            res.getStringArray(R.array.h_items);

            // Four leading newlines push the flowing text below the header image and headings,
            // which are positioned absolutely and do not move it.
            Paragraph p1 = new Paragraph("\n\n\n\n"
                    + "Corrective Action follow-up to form: " + ca_selected + "\n"
                            + "For Site: " + siteNameHere + "\n"
                            + "For Category: " + cat_selected + "\n\n\n"
                            + "Hazard specifics:  " + commentData1 + "\n\n"
                            + "Engineered controls or precautions or remedies taken:  "
                            + commentData2 + "\n\n"
                            + "Workers or crews involved in precautions:  "
                            + commentData3 + "\n\n"
                            + "Updated Hazrard Rating: "
                            + hazLevel4 + "  ,  "
                            + commentData4
                            , FontFactory.getFont(
                            FontFactory.HELVETICA, 10, Font.NORMAL));
            p1.setAlignment(Element.ALIGN_LEFT);
            document.add(p1);

            // A missing sig.png makes FileInputStream throw, which aborts the whole write through
            // the catch below.
            File f_path = new File(sigStorage + "sig.png");
            FileInputStream fis = new FileInputStream(f_path);
            bmp = BitmapFactory.decodeStream(fis);
            fis.close();
            ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream1);
            Image signature = Image.getInstance(stream1.toByteArray());

            // Places the signature at the lower right at 15% scale, near the footer image at 80,50
            // and the completed-by label and user name.
            signature.setAbsolutePosition(350f, 25f);
            signature.scalePercent(15f);
            document.add(signature);

            inputStream = getAssets().open("pdf_bottom.png");
            bmp = BitmapFactory.decodeStream(inputStream);
            inputStream.close();

            ByteArrayOutputStream stream2 = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.PNG, 100, stream2);
            Image pdf_bottom = Image.getInstance(stream2.toByteArray());
            pdf_bottom.setAbsolutePosition(80f, 50f);

            pdf_bottom.scalePercent(25f);
            document.add(pdf_bottom);

			// Regular-weight label above the bold user name written at y 50. The user name falls
			// back to 'USERNAME: None' when storedName is missing.
			createParas(para, 360, 120, "SAFETY REPORT COMPLETED BY:");

            createHeadings(cb, 435, 50, userName);

			// Closing flushes the PDF to pdfOut; the name is saved under formCorr only after a
			// successful close.
			document.close();

            savePreferences("formCorr", pdfFileName);

		} catch (Exception e) {
			e.printStackTrace();
			// A partly written file is removed, and pdfWriteDialog tells the user.
			if (document.isOpen()) {
				try { pdfOut.close(); } catch (IOException ignored) { }
				pdfFile.delete();
			}
			// Rethrowing as an unchecked exception lets pdfWriteDialog's catch show the failure
			// toast and skip finish.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Draws bold 8-point text at an absolute position; createParas does the same with the regular
	 * font. Both trim the text, and both need initializeFonts to have run.
	 */
	private void createHeadings(PdfContentByte cb, float x, float y, String text){

		cb.beginText();
		cb.setFontAndSize(bfBold, 8);
		cb.setTextMatrix(x, y);
		cb.showText(text.trim());
		cb.endText();

	}

	private void createParas(PdfContentByte para, float x, float y, String text){

		para.beginText();
		para.setFontAndSize(bfReg, 8);
		para.setTextMatrix(x, y);
		para.showText(text.trim());
		para.endText();

	}

	/**
	 * Returns false for every state except mounted read-only, including a normal read-write mount.
	 */
	private static boolean isExternalStorageReadOnly() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true only for the read-write mounted state.
	 */
	private static boolean isExternalStorageAvailable() {
		String extStorageState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
			return true;
		}
		return false;
	}

	/**
	 * Uses the built-in Helvetica faces with Windows-1252 encoding and no embedding, so no font
	 * file is read.
	 */
	private void initializeFonts() {
		try {
			bfBold = BaseFont.createFont(BaseFont.HELVETICA_BOLD,
					BaseFont.CP1252, false);
			bfReg = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252,
					false);
		} catch (DocumentException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every child activity returns here: comment screens send 1Info to 4Info and the signature
	 * screen sends sigInfo. The keys are checked independently, so one result may fill several
	 * fields.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled child activities return no data
		if (data == null || data.getExtras() == null) {
			return;
		}

		if (data.getExtras().containsKey("1Info")) {
			String result=data.getStringExtra("1Info");
			comment[0].setText(result);
		}

		if (data.getExtras().containsKey("2Info")) {
			String result=data.getStringExtra("2Info");
			comment[1].setText(result);
		}

		if (data.getExtras().containsKey("3Info")) {
			String result=data.getStringExtra("3Info");
			comment[2].setText(result);
		}

		if (data.getExtras().containsKey("4Info")) {
			String result=data.getStringExtra("4Info");
			comment[3].setText(result);
		}

		// A signature result starts the PDF write; the signature itself is read from sig.png, not
		// from this intent.
		if (data.getExtras().containsKey("sigInfo")) {
            pdfWriteDialog();
		}
	}

    /**
     * PdfWrite runs off the UI thread, and cancelling the dialog does not stop it. When writing
     * fails the form stays open and the user is told. The dialog is dismissed on every path.
     */
    public void pdfWriteDialog() {
        // prepare for a progress bar dialog
        final ProgressDialog ringProgressDialog = ProgressDialog.show(this, "", "Writing Form to PDF ...", true);

        ringProgressDialog.setCancelable(true);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // On success, the one-second pause keeps the dialog visible before finish
                    // closes the form. A failure skips both.
                    PdfWrite();

                    Thread.sleep(1000);
                    finish();
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getBaseContext(), "Form not written to PDF", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                ringProgressDialog.dismiss();
            }
        }).start();

    }
}
