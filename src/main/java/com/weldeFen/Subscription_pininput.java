/*
 * Checks the PIN a user types against the one the launching intent carried in its "pincode" extra,
 * and opens the home screen only on a match. The extra is read again on each tap, not once at
 * creation.
 */
package com.weldeFen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldeFen.muslim.MainActivity;
import com.muslimsGate.R;

/**
 * The PIN screen after a subscription request: the PIN in the "pincode" extra opens the home screen;
 * an empty or wrong one gives the error message and stays.
 */
public class Subscription_pininput extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pininput);
        final EditText pin = findViewById(R.id.editTextpin);
        findViewById(R.id.submitpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String expected = getIntent().getStringExtra("pincode");
                String typed = pin.getText().toString().trim();
                // A blank entry fails even when the extra is blank too. A missing extra reads as
                // null, which no typed text equals.
                if (!typed.isEmpty() && typed.equals(expected)) {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    // Finishing removes the PIN screen, so Back from home does not return to it.
                    finish();
                } else {
                    Toast.makeText(Subscription_pininput.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
