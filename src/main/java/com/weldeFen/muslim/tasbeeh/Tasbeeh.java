/*
 * Keeps a tap count in a field that starts at 0 and routes every change through show(), which
 * updates the field and the text view together.
 */
package com.weldeFen.muslim.tasbeeh;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.muslimsGate.R;

/**
 * A counter: each tap on the count button adds one; reset sets it back to 0.
 */
public class Tasbeeh extends AppCompatActivity {

    /**
     * Held only in this activity instance; nothing stores it elsewhere.
     */
    private int count;
    private TextView countView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbeeh);
        countView = findViewById(R.id.tasbeeh_count);
        findViewById(R.id.tasbeeh_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds exactly one, so 33 becomes 34.
                show(count + 1);
            }
        });
        findViewById(R.id.tasbeeh_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(0);
            }
        });
    }

    private void show(int value) {
        count = value;
        countView.setText(String.valueOf(count));
    }
}
