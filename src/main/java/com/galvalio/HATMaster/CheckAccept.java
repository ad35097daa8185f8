package com.galvalio.HATMaster;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.galvalio.HATForFree.R;

/**
 * Terms screen that the dashboard opens while the "checkAccept" preference reads "No". Accepting
 * stores "Yes" there and returns to the dashboard underneath.
 */
public class CheckAccept extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_accept_layout);

        Button accept = (Button) findViewById(R.id.check_button);
        accept.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("checkAccept", "Yes");
        editor.commit();
        finish();
    }
}
