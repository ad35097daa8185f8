/*
 * Serves as the app's home screen. It first sends the user to the CheckAccept screen unless an
 * acceptance flag is stored, then wires six dashboard buttons to their activities. Settings and
 * email open at once. Hazard assessment, corrective action and site inspection open only when the
 * site database holds at least one row, and vehicle inspection only when the vehicle database
 * does; otherwise a toast points the user to 'User Settings'.
 */
package com.galvalio.HATMaster;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galvalio.HATForFree.R;

public class AndroidDashboardDesignActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_layout);

        // This runs before the buttons are wired, but startActivity only queues the CheckAccept
        // screen, so the rest of onCreate still completes and the dashboard sits underneath it.
        checkAccept();

		// Creating buttons and listeners
		Button btn_settings = (Button) findViewById(R.id.btn_settings);
		Button btn_hazass = (Button) findViewById(R.id.btn_hazass);
		Button btn_email = (Button) findViewById(R.id.btn_email);
		Button btn_vehicles = (Button) findViewById(R.id.btn_vehicle_insp);
		Button btn_corrective = (Button) findViewById(R.id.btn_corrective);
		Button btn_site_insp = (Button) findViewById(R.id.btn_site_insp);

		btn_settings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
				startActivity(i);
			}
		});

        // The site count is read at click time with a fresh handler, so a site added in settings
        // unlocks this button on the next tap without recreating the dashboard; with zero sites
        // only the toast is shown.
        btn_hazass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());
                int s = dbSites.getSitesCount();

                if (s == 0) {
                    Toast.makeText(getBaseContext(), "Enter a work site in 'User Settings'",
                            Toast.LENGTH_SHORT).show();
                }
                else if(s != 0) {

                    Intent i = new Intent(getApplicationContext(), HazAssessActivity.class);
                    startActivity(i);

                }

            }
        });

		btn_email.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent i = new Intent(getApplicationContext(), EmailActivity.class);
				startActivity(i);

			}
		});

        // Same gate as the site buttons but against the vehicle database: a count of 0 shows the
        // toast, and any other count opens VehiclesActivity.
        btn_vehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                VDatabaseHandler dbVehicles = new VDatabaseHandler(getApplicationContext());
                int v = dbVehicles.getVehiclesCount();

                if (v == 0) {
                    Toast.makeText(getBaseContext(), "Enter a vehicle in 'User Settings'",
                            Toast.LENGTH_SHORT).show();
                }
                else if(v != 0) {

                    Intent i = new Intent(getApplicationContext(), VehiclesActivity.class);
                    startActivity(i);

                }

            }
        });

        // Uses the same zero-sites check as the hazard assessment button before opening
        // CorrectiveActivity.
        btn_corrective.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());
                int s = dbSites.getSitesCount();

                if (s == 0) {
                    Toast.makeText(getBaseContext(), "Enter a work site in 'User Settings'",
                            Toast.LENGTH_SHORT).show();
                }
                else if (s != 0) {

                    Intent i = new Intent(getApplicationContext(), CorrectiveActivity.class);
                    startActivity(i);

                }

            }
        });

        btn_site_insp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DatabaseHandler dbSites = new DatabaseHandler(getApplicationContext());
                int s = dbSites.getSitesCount();

                if (s == 0) {
                    Toast.makeText(getBaseContext(), "Enter a work site in 'User Settings'",
                            Toast.LENGTH_SHORT).show();
                }
                else if (s != 0) {

                    Intent i = new Intent(getApplicationContext(), InspectionActivity.class);
                    startActivity(i);

                }

            }
        });
	}

    /**
     * Reads the 'checkAccept' string from default shared preferences. A missing key defaults to
     * "No", so on a fresh install CheckAccept is shown, and any stored value other than exactly
     * "No" skips it. Nothing shown here writes the key.
     */
    public void checkAccept() {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String checkAccept = prefs.getString("checkAccept", "No");

        if ("No".equals(checkAccept)) {
            Intent i = new Intent(getApplicationContext(), CheckAccept.class);
            startActivity(i);
        }
    }

}
