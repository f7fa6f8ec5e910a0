/*
 * Lists the surahs from R.array.surahs and keeps at most one MediaPlayer. Each tap releases the
 * previous player, points a new one at the surah's URL and starts it once asynchronous preparation
 * ends.
 */
package com.weldeFen.muslim.surahrecitation;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldeFen.muslim.GlobalValue;
import com.muslimsGate.R;

import java.io.IOException;

/**
 * The 114 surahs; a tap streams the surah's recitation from GlobalValue.recitationUrl, stop stops it.
 */
public class SurahRecitationActivity extends AppCompatActivity {

    /**
     * null whenever nothing is loaded; stop() relies on this.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surah);
        ListView list = findViewById(R.id.list);
        list.setAdapter(ArrayAdapter.createFromResource(this, R.array.surahs, android.R.layout.simple_list_item_1));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                stop();
                player = new MediaPlayer();
                try {
                    // recitationUrl is a format string filled with the 1-based surah number, so
                    // the first row gives 1.
                    player.setDataSource(String.format(GlobalValue.recitationUrl, position + 1));
                } catch (IOException e) {
                    Toast.makeText(SurahRecitationActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                    // A bad source ends the tap with the error message, and nothing plays.
                    return;
                }
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                // prepareAsync returns at once, so buffering never blocks the UI thread; playback
                // starts in onPrepared.
                player.prepareAsync();
            }
        });
        findViewById(R.id.stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stop();
            }
        });
    }

    private void stop() {
        if (player != null) {
            player.stop();
            player.release();
            // Clearing the field makes a second stop() call do nothing.
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping here keeps audio from playing on after the screen is destroyed.
        stop();
        super.onDestroy();
    }
}
