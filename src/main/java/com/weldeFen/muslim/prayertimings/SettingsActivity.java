/*
 * Two buttons each store a language code in the app's preferences and switch the current
 * activity's locale to it.
 */
package com.weldeFen.muslim.prayertimings;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.weldeFen.muslim.GlobalFunctions;
import com.weldeFen.muslim.GlobalValue;
import com.muslimsGate.R;

/**
 * The language: English or Arabic, stored as "en" or "ar" under "language" and applied at once.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        findViewById(R.id.english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage("en");
            }
        });
        findViewById(R.id.arabic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLanguage("ar");
            }
        });
    }

    private void setLanguage(String code) {
        // GlobalValue.prefs must be set before a tap, or this line throws.
        GlobalValue.prefs.putStringValue("language", code);
        // Only this activity's resources and the default locale change here; text already on
        // screen keeps its old language until views are loaded again.
        GlobalFunctions.changeLang(this, code);
    }
}
