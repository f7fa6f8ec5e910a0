/*
 * Runs the phone-number entry screen: it fills a country spinner from the CountryCodes resource,
 * preselects the SIM's country, pads and cleans the typed number, and posts the full number to the
 * portal. The dial-code field and the spinner keep each other in sync through a text watcher and a
 * selection listener. RetrieveFeedTaskgetcode sends the number and routes by the returned success
 * code. For code 2 it stores the number in the account preferences and starts signuptask, which
 * reads it back from there. getDisclamer runs once per onCreate and fills the two disclaimer views
 * on the UI thread.
 */
package com.weldeFen.muslim;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.weldeFen.Subscription_pininput;
import com.muslimsGate.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class login extends AppCompatActivity {
    /**
     * Captured when the activity object is built, before onCreate applies the stored language. It
     * later picks Arabic or English toasts and the lang request parameter; any value other than ar
     * counts as English.
     */
    String deviceLanguage = Locale.getDefault().getLanguage();
    /**
     * Static, so the last disclaimer text fetched by getDisclamer outlives this instance until the
     * next successful fetch replaces it.
     */
    static String Disclamer = "";
    private Button subscribe;
    TextView signin;
    Spinner spinner;
    private TabLayout tabs;
    private EditText phonenumber;
    /**
     * Shared by both request tasks. Each overwrites it only when the response carries an integer
     * key, so a response without one passes on the earlier value, or null, as the pin extra.
     */
    String pincodetouse;
    private TextView phone;
    /**
     * Display strings in adapter order, one per CountryCodes entry. The dial-code watcher finds
     * positions here with indexOf, so it must build its strings exactly like these.
     */
    List<String> categories;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The shared preferences wrapper is created only once and reused afterwards.
        if (GlobalValue.prefs == null) {
            GlobalValue.prefs = new FruitySharedPreferences(this);
        }
        // The language is applied before super.onCreate and setContentView so the layout inflates
        // in it. When nothing is stored, en is saved and no change is made.
        if (!GlobalValue.prefs.getStringValue("language").isEmpty()) {
            GlobalFunctions.changeLang(login.this, GlobalValue.prefs.getStringValue("language"));
        } else {
            GlobalValue.prefs.putStringValue("language", "en");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);


        phone = findViewById(R.id.editTextcode);
        phonenumber = findViewById(R.id.editTextphone);
        subscribe = findViewById(R.id.subscribe);
        signin = findViewById(R.id.signin);


        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // getSimCountryIso gives a lowercase region code, upper-cased here for the phone number
        // library. For an empty or unknown region getCountryCodeForRegion returns 0, so the field
        // shows 0 and no spinner entry matches unless the array holds a 0 code.
        String countryISO = manager.getSimCountryIso().toUpperCase();
        PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();
        String countryCode = String.valueOf(pnu.getCountryCodeForRegion(countryISO));

        TextView term = findViewById(R.id.textView281);
        TextView term2 = findViewById(R.id.textView289);
        // Fetches the disclaimer texts in the background; the views are filled whenever the
        // response arrives.
        new getDisclamer().execute();
        term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both terms views open the same page in a browser; with no app to handle it, the
                // click does nothing.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://terms-host.example/terms/app-termsandconditions.html"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(login.this, signin.class);

                // Start activity
                startActivity(intent);
            }
        });
        term2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://terms-host.example/terms/app-termsandconditions.html"));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });


        RelativeLayout countryRow = findViewById(R.id.country);
        final TextView countryName = findViewById(R.id.countname);
        spinner = findViewById(R.id.spinner_new);

         phonenumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps exactly three leading spaces in front of the number. Each insert re-enters
                // this watcher, and once three spaces lead, no branch matches, which ends the
                // recursion. Example: typing 5 into an empty field gives 5, which becomes '   5';
                // a field holding ' 5' gets two more spaces.
                String new_phone = phonenumber.getText().toString();
                if (!new_phone.startsWith(" ")) {
                    phonenumber.getText().insert(0, "   ");
                }else if (!new_phone.startsWith("  ")) {
                    phonenumber.getText().insert(0, "  ");
                }else if (!new_phone.startsWith("   ")) {
                    phonenumber.getText().insert(0, " ");
                }

            }
        });

        countryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the whole country row opens the spinner's dropdown.
                spinner.performClick();
            }
        });
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // take the dialling code after the last space of the entry
                String s = parentView.getItemAtPosition(position).toString();
                // Entries look like Name +12, so the text after the last space is the dial code
                // even when the name contains spaces. Writing it to the dial-code field reruns
                // that field's watcher.
                s = s.substring(s.lastIndexOf(" ") + 1).trim();
                phone.setText(s);

                countryName.setText(parentView.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        categories = new ArrayList<String>();
        // Each CountryCodes entry is split at commas, with the dial code first and the name
        // second, so 12,Name becomes Name +12. An entry without a comma throws here.
        String[] cc = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < cc.length; i++) {
            String[] countrycode = cc[i].split(",");
            categories.add(countrycode[1].trim() + " " + "+" + countrycode[0].trim());

        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);


        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips the plus sign and selects the first CountryCodes entry whose code
                // matches, rebuilding its display string to find its position in categories. The
                // SIM code is set here as digits only, such as 12. The selection listener then
                // writes +12 back, which reruns this watcher and finds the same entry. With no
                // match the spinner keeps its selection.
                String dialCode = phone.getText().toString().replace("+", "").trim();
                String[] cc = getResources().getStringArray(R.array.CountryCodes);
                for (int i = 0; i < cc.length; i++) {
                    String[] countrycode = cc[i].split(",");
                    if (countrycode[0].trim().equals(dialCode)) {
                        spinner.setSelection(categories.indexOf(countrycode[1].trim() + " " + "+" + countrycode[0].trim()));
                        break;
                    }
                }
            }
        });
        // set after the watcher, so that the SIM's country is selected in the spinner too
        phone.setText(countryCode);

        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank number stops here with a toast in the device language.
                if (phonenumber.getText().toString().trim().equals("")) {
                    if (deviceLanguage.equals("ar")) {
                        Toast toast = Toast.makeText(login.this, "يجب ادخال رقم الهاتف", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(login.this, "Please enter your phone number", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    return;
                }
                if (phonenumber.getText().toString().trim().equals("")) {

                } else {

                    int minNumberLength = 9;
                    // The dial code and number together, spaces removed, need at least 9
                    // characters, the plus sign included. For example, +12 with '   34567' gives
                    // +1234567, which has 8 characters and is refused.
                    if ((phone.getText().toString().trim() + phonenumber.getText().toString().trim()).replaceAll(" ", "").length() < minNumberLength) {

                        if (deviceLanguage.equals("ar")) {
                            Toast toast = Toast.makeText(login.this, "يجب ادخال رقم الهاتف", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        } else {
                            Toast toast = Toast.makeText(login.this, "Please enter your phone number", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        return;
                    }
                    String newphone;
                    // Only digits are kept and leading zeros are dropped, so '   0034' becomes 34.
                    // Writing it back makes the padding watcher restore the three spaces.
                    newphone = phonenumber.getText().toString().replaceAll("[^0-9]+", "");

                    while (newphone.trim().startsWith("0")) {
                        newphone = newphone.trim().substring(1);
                    }
                    phonenumber.setText(newphone.trim());
                    // The dialog shows for a fixed 2000 ms, independent of the request. The
                    // isDestroyed check skips the dismiss once the activity is gone.
                    final ProgressDialog pd = new ProgressDialog(login.this, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    try {
                        pd.show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!isDestroyed()) pd.dismiss();
                        }
                    }, 2000);

                    String code = phone.getText().toString();
                    // Only the exact text +20 opens an external page, chosen by device language,
                    // instead of sending the request. The field holds this plus form once the
                    // spinner listener has written it.
                    if (code.equals("+20")) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        if (deviceLanguage.equals("ar")) {
                            i.setData(Uri.parse("http://www.file-portal.example/he/egypt/newdesign/he.php?lang=ar"));
                        } else {
                            i.setData(Uri.parse("http://www.file-portal.example/he/egypt/newdesign/he.php?lang=en"));
                        }
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException ignored) {

                        }
                        return;
                    }

                    // Every other code goes to the server; the task reads both fields itself when
                    // it runs.
                    new RetrieveFeedTaskgetcode().execute();


                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a new instance of this screen starts, so back reopens
        // login instead of leaving it.
        super.onBackPressed();
        Intent intent = new Intent(this, login.class);

        // Start activity
        startActivity(intent);
    }

    /**
     * Second request, started only after the first returned success 2. It posts the number saved
     * in the account preferences to signupphonerequest.php. Success 1 opens loginsubmit with the
     * number and pin, 6 opens MainActivity, and any other code finishes and relaunches this
     * screen.
     */
    class signuptask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... args) {
            HashMap<String, String> params = new HashMap<String, String>();
            SharedPreferences ref = getSharedPreferences("account", Context.MODE_PRIVATE);
            String phonenumber = ref.getString("phonenumber", "");
            params.put("phonen", phonenumber);
            if (deviceLanguage.equals("ar")) {
                params.put("lang", "ar");
            } else {
                params.put("lang", "en");
            }
            JSONParser jsonParser = new JSONParser();
            JSONObject json = jsonParser.makeHttpRequest(GlobalValue.portalUrl + "signupphonerequest.php", "POST", params);
            try {
                // A missing success or message field throws and ends in the error toast. Message
                // is read only, so its absence counts as an error.
                int success = json.getInt("success");
                json.getString("message");


                try {
                    int pin = json.getInt("key");
                    pincodetouse = String.valueOf(pin).trim();
                } catch (Exception ex) {
                }
                if (success == 1) {


                    Intent myintent = new Intent(getApplicationContext(), loginsubmit.class);
                    myintent.putExtra("phonenumber", phonenumber);
                    myintent.putExtra("pincode", pincodetouse);
                    startActivity(myintent);
                } else if (success == 6) {

                    Intent myintent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(myintent);
                } else {

                    finish();
                    Intent myintent = new Intent(getApplicationContext(), login.class);
                    myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    startActivityForResult(myintent, 0);
                }
            } catch (Exception ex) {
                Log.wtf("IntentError", ex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(login.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return "";
        }
    }


    /**
     * Main request: builds the full number from both fields and posts it with a device identifier
     * to subphonerequest.php, then routes by the success code. For 1, 2 and 6 the number is first
     * saved under phonenumber in the account preferences.
     */
    class RetrieveFeedTaskgetcode extends AsyncTask<String, String, String> {

        private Exception exception;

        protected String doInBackground(String... urls) {
            HashMap<String, String> params = new HashMap<String, String>();
            String android_id = "";
            // ANDROID_ID comes first. The TelephonyManager device id is tried only if it is null
            // or empty, and any exception leaves the value as it was.
            try {
                android_id = Secure.getString(getContentResolver(),
                        Secure.ANDROID_ID);
            } catch (Exception ex) {

            }
            try {
                if (android_id == null || android_id.length() == 0) {
                    TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    if (tManager != null) {
                        android_id = tManager.getDeviceId();
                    }
                }
            } catch (Exception ignored) {
            }
            TextView code = findViewById(R.id.editTextcode);
            EditText number = findViewById(R.id.editTextphone);
            // Dial code plus padded number with every space removed, so +12 and '   345' give
            // +12345, the form that is saved and sent.
            String fullNumber = code.getText().toString().trim() + number.getText().toString().trim();
            fullNumber = fullNumber.replaceAll(" ", "");
            params.put("mvkfdl", "API_KEY_PLACEHOLDER");
            params.put("phonen", fullNumber);
            params.put("ahwe", android_id);
            if (deviceLanguage.equals("ar")) {
                params.put("lang", "ar");
            } else {
                params.put("lang", "en");
            }
            JSONParser jsonParser = new JSONParser();
            JSONObject json = jsonParser.makeHttpRequest(GlobalValue.portalUrl + "subphonerequest.php", "POST", params);
            try {
                final int success = json.getInt("success");
                try {
                    int pin = json.getInt("key");
                    pincodetouse = String.valueOf(pin).trim();
                } catch (Exception ignored) {
                }
                if (success == 1) {
                    // Saved before the next screen or task starts, so that it can be read back
                    // from the account preferences.
                    SharedPreferences.Editor editor = getSharedPreferences("account", Context.MODE_PRIVATE).edit();
                    editor.putString("phonenumber", fullNumber);
                    editor.apply();
                    editor.commit();
                    Intent myintent = new Intent(getApplicationContext(), Subscription_pininput.class);
                    myintent.putExtra("phonenumber", fullNumber);
                    myintent.putExtra("pincode", pincodetouse);
                    startActivity(myintent);
                } else if (success == 6) {
                    SharedPreferences.Editor editor = getSharedPreferences("account", Context.MODE_PRIVATE).edit();
                    editor.putString("phonenumber", fullNumber);
                    editor.apply();
                    editor.commit();
                    Intent myintent = new Intent(getApplicationContext(), MainActivity.class);
                    myintent.putExtra("phonenumber", fullNumber);
                    startActivity(myintent);
                } else if (success == 2) {
                    SharedPreferences.Editor editor = getSharedPreferences("account", Context.MODE_PRIVATE).edit();
                    editor.putString("phonenumber", fullNumber);
                    editor.apply();
                    editor.commit();
                    // signuptask reads the number just saved rather than receiving it as an
                    // argument.
                    new signuptask().execute();
                } else if (success == 7) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // For success 7 the destination depends on the number's prefix. Two prefixes
                    // each open a fixed page in a browser; any other number shows an error and
                    // relaunches this screen.
                    if (fullNumber.startsWith("+9655")) {
                        i.setData(Uri.parse("http://cg.billing-gateway.example/?ID=SERVICE_ID_PLACEHOLDER,App,https%3A%2F%2Fwww.app-portal.example%2Fhe%2Fapp.php&cn="));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    } else if (fullNumber.startsWith("+9659")) {
                        i.setData(Uri.parse("http://cg2.billing-gateway.example/Home/Index?Id=SERVICE_ID_PLACEHOLDER&IURL=&MM_MP_MSISDN="));
                        try {
                            startActivity(i);
                        } catch (ActivityNotFoundException ignored) {
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(login.this, R.string.error, Toast.LENGTH_SHORT).show();
                                Intent myintent = new Intent(getApplicationContext(), login.class);
                                myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                startActivityForResult(myintent, 0);
                                Toast.makeText(login.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }
                } else {

                    // Unknown codes show an error, finish this instance and start a fresh one.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(login.this, R.string.error, Toast.LENGTH_SHORT).show();
                            finish();
                            Intent myintent = new Intent(getApplicationContext(), login.class);
                            myintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                            startActivityForResult(myintent, 0);
                        }
                    });
                }
            } catch (Exception ex) {
                // A null response or a missing success field throws and lands here, which only
                // logs and shows an error, leaving the screen as it is.
                Log.wtf("IntentError", ex);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(login.this, R.string.error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            return "";

        }
    }

    /**
     * Fetches the short and full disclaimer in the chosen language. On success 1 both texts are
     * set on the UI thread; on any other code or error the views keep their layout text.
     */
    class getDisclamer extends AsyncTask<String, String, String> {

        private Exception exception;

        protected String doInBackground(String... urls) {
            HashMap<String, String> params = new HashMap<String, String>();


            if (deviceLanguage.equals("ar")) {
                params.put("lang", "ar");
            } else {
                params.put("lang", "en");
            }
            JSONParser jsonParser = new JSONParser();
            JSONObject json = jsonParser.makeHttpRequest(GlobalValue.portalUrl + "getDisclamer.php", "POST", params);
            // Looked up before parsing so the UI-thread runnable can capture them as final.
            final TextView miniDisclamerView = findViewById(R.id.miniDisclamer);
            final TextView disclamerView = findViewById(R.id.Disclamer);
            try {
                int success = json.getInt("success");
                json.getString("message");
                if (success == 1) {
                    final String miniDisclamer = json.getString("minDisc");
                    Disclamer = json.getString("disc");
                    runOnUiThread(new Runnable() {
                        public void run() {
                            miniDisclamerView.setText(miniDisclamer);
                            disclamerView.setText(Disclamer);

                        }

                    });

                }
            } catch (Exception ex) {
                Log.wtf("IntentError", ex);
            }

            return "";

        }

    }
}
