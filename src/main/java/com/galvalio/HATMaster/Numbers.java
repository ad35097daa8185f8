/*
 * A comment dialog: the user types text and taps the button, and the activity returns that text to
 * its caller under a key built from the "comments" extra. onClick matches that extra against "1"
 * to "31", puts the typed text into the launching intent as "<n>Info", sets RESULT_OK and
 * finishes. Pressing back instead returns RESULT_OK with an "x" extra and no comment, which the
 * caller can use to tell cancellation apart from a submitted comment.
 */
package com.galvalio.HATMaster;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.galvalio.HATForFree.R;

public class Numbers extends Activity implements OnClickListener {
 
	/**
	 * Text field holding the comment and the button that submits it.
	 */
	EditText comment;
	Button sendInfo;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // requestWindowFeature has to come before setContentView; Android rejects window features
	    // requested after content is set.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.comment_dialog);
	    // Touches outside the dialog window are ignored, so the dialog closes only through the
	    // button or the back key.
	    setFinishOnTouchOutside(false);
	    
	    comment = (EditText)findViewById(R.id.editText1);
	    sendInfo = (Button)findViewById(R.id.button1);
	    sendInfo.setOnClickListener(this);
	  }

	@Override
	public void onClick(View v) {
	  String s = comment.getText().toString();
	  // The result extras are added to the intent that started this activity, and that same intent
	  // is returned to the caller.
	  Intent i = getIntent();
	  // The caller puts the slot number here; if it sent no "comments" extra, the contentEquals
	  // calls below have no string to work on.
	  String msg = i.getStringExtra("comments");
	  
	  // contentEquals compares the whole text, so "1" does not match "10". Example: "comments" =
	  // "12" passes every test except the twelfth and returns the text as "12Info". Any value
	  // outside "1" to "31" matches nothing, and the dialog stays open.
	  if (msg.contentEquals("1")){
		  i.putExtra("1Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("2")){
		  i.putExtra("2Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("3")){
		  i.putExtra("3Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("4")){
		  i.putExtra("4Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("5")){
		  i.putExtra("5Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("6")){
		  i.putExtra("6Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("7")){
		  i.putExtra("7Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("8")){
		  i.putExtra("8Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("9")){
		  i.putExtra("9Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("10")){
		  i.putExtra("10Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("11")){
		  i.putExtra("11Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("12")){
		  i.putExtra("12Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("13")){
		  i.putExtra("13Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("14")){
		  i.putExtra("14Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("15")){
		  i.putExtra("15Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("16")){
		  i.putExtra("16Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("17")){
		  i.putExtra("17Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("18")){
		  i.putExtra("18Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("19")){
		  i.putExtra("19Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("20")){
		  i.putExtra("20Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("21")){
		  i.putExtra("21Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("22")){
		  i.putExtra("22Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("23")){
		  i.putExtra("23Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("24")){
		  i.putExtra("24Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("25")){
		  i.putExtra("25Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("26")){
		  i.putExtra("26Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("27")){
		  i.putExtra("27Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("28")){
		  i.putExtra("28Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("29")){
		  i.putExtra("29Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("30")){
		  i.putExtra("30Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	  if (msg.contentEquals("31")){
		  i.putExtra("31Info", s);
		  setResult(RESULT_OK, i);
	      finish();
	  }
	}
	 
	 /**
	  * A back press still ends with RESULT_OK, but it carries only the "x" marker and no "<n>Info"
	  * extra.
	  */
	 @Override
     public void onBackPressed() {
		 Intent i = getIntent();
		 i.putExtra("x", "x");
		 setResult(RESULT_OK, i);
		 finish();
            // setResult and finish have already run, so by this point the result is fixed before
            // the default back handling is invoked.
            super.onBackPressed();
            return;
     }

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
  }
