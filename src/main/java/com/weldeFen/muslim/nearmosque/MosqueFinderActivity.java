/*
 * Opens a geo: URI built from the saved latitude and longitude with a query for mosques, then
 * closes itself whether or not any app took the intent.
 */
package com.weldeFen.muslim.nearmosque;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldeFen.muslim.fawkes.VARIABLE;
import com.muslimsGate.R;

/**
 * Hands the search for mosques near the saved location on to the device's map app, and closes.
 */
public class MosqueFinderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads VARIABLE.settings without loading it, so it must already be set.
        float lat = VARIABLE.settings.getFloat("latitude", 0), lng = VARIABLE.settings.getFloat("longitude", 0);
        // Example: 30.0444 and 31.2357 give geo:30.0444,31.2357?q=mosque.
        Intent map = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lng + "?q=mosque"));
        try {
            startActivity(map);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_map_app, Toast.LENGTH_LONG).show();
        }
        finish();
    }
}
