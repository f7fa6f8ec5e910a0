/*
 * Sends the typed number to the portal on a background AsyncTask and turns the JSON "success" code
 * into the Intent to start. Back on the main thread, it either starts that Intent or shows the
 * error message.
 */
package com.weldeFen.muslim;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.muslimsGate.R;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Sign-in with a number that has subscribed: asks signupphonerequest.php and goes on as login's
 * sign-up step does (1 → loginsubmit, 6 → home, else the error message).
 */
public class signin extends AppCompatActivity {

    private EditText phonenumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        phonenumber = findViewById(R.id.editTextsignin);
        findViewById(R.id.signinsubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All spaces are stripped, so "012 345" is sent as "012345".
                new SignInTask().execute(phonenumber.getText().toString().replaceAll(" ", ""));
            }
        });
    }

    class SignInTask extends AsyncTask<String, String, Intent> {
        @Override
        protected Intent doInBackground(String... args) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("phonen", args[0]);
            // Any language other than Arabic is sent as "en".
            params.put("lang", Locale.getDefault().getLanguage().equals("ar") ? "ar" : "en");
            JSONObject json = new JSONParser().makeHttpRequest(GlobalValue.portalUrl + "signupphonerequest.php", "POST", params);
            // A null response and a missing "success" both count as 0 and end in the error
            // message.
            int success = json == null ? 0 : json.optInt("success");
            if (success == 1) {
                Intent intent = new Intent(getApplicationContext(), loginsubmit.class);
                intent.putExtra("phonenumber", args[0]);
                // The numeric "key" becomes the PIN that the next screen compares with; a missing
                // key gives "0".
                intent.putExtra("pincode", String.valueOf(json.optInt("key")));
                return intent;
            } else if (success == 6) {
                // Code 6 skips the PIN and goes straight home.
                return new Intent(getApplicationContext(), MainActivity.class);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Intent intent) {
            if (intent == null) {
                Toast.makeText(signin.this, R.string.error, Toast.LENGTH_SHORT).show();
            } else {
                // The sign-in screen is not finished, so Back from the next screen returns here.
                startActivity(intent);
            }
        }
    }
}
