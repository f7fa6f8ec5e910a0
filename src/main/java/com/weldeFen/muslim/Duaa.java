/*
 * Builds a list of supplication titles by cutting each string of R.array.duaas at its first colon,
 * and keeps the full strings for display. Both arrays share indexes, so a tapped row's position
 * picks its whole text.
 */
package com.weldeFen.muslim;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.muslimsGate.R;

/**
 * Supplications from R.array.duaas, each "title: text (meaning)". The list shows the titles; a tap
 * shows the whole supplication.
 */
public class Duaa extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duaa);
        final String[] duaas = getResources().getStringArray(R.array.duaas);
        String[] titles = new String[duaas.length];
        for (int i = 0; i < duaas.length; i++) {
            // Every entry needs a colon: without one, indexOf returns -1 and substring throws, so
            // the screen fails to open.
            titles[i] = duaas[i].substring(0, duaas[i].indexOf(':'));
        }
        final TextView whole = findViewById(R.id.duaa_text);
        ListView list = findViewById(R.id.duaa_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: the second row has position 1 and shows duaas[1].
                whole.setText(duaas[position]);
            }
        });
    }
}
