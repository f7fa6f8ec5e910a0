/*
 * Computes the great-circle bearing to the Kaaba once, from the saved location, and shows it as
 * text. It listens to the orientation sensor only between onResume and onPause, rotating the
 * needle image on every reading.
 */
package com.weldeFen.muslim.qibladirection;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weldeFen.muslim.fawkes.VARIABLE;
import com.muslimsGate.R;

/**
 * Shows the Qibla's bearing from the saved location and turns the needle with the device's heading.
 */
public class QiblaCompass extends AppCompatActivity implements SensorEventListener {

    /**
     * The Kaaba's position in decimal degrees.
     */
    private static final double KAABA_LATITUDE = 21.4225, KAABA_LONGITUDE = 39.8262;
    private SensorManager sensorManager;
    private ImageView needle;
    private double bearing;

    /** Great-circle initial bearing from the given place to the Kaaba, in degrees from true north. */
    public static double qiblaBearing(double latitude, double longitude) {
        double phi = Math.toRadians(latitude), kaaba = Math.toRadians(KAABA_LATITUDE);
        double delta = Math.toRadians(KAABA_LONGITUDE - longitude);
        double angle = Math.toDegrees(Math.atan2(Math.sin(delta) * Math.cos(kaaba),
                Math.cos(phi) * Math.sin(kaaba) - Math.sin(phi) * Math.cos(kaaba) * Math.cos(delta)));
        // atan2 gives -180 to 180; adding 360 and taking the remainder maps that to 0 up to 360,
        // so -45 becomes 315. From latitude 30 at the Kaaba's own longitude, delta is 0 and the
        // bearing is 180, due south.
        return (angle + 360) % 360;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qibla);
        // An unsaved location reads as 0,0.
        bearing = qiblaBearing(VARIABLE.settings.getFloat("latitude", 0), VARIABLE.settings.getFloat("longitude", 0));
        ((TextView) findViewById(R.id.qibla_bearing)).setText(getString(R.string.qibla_bearing, bearing));
        needle = findViewById(R.id.qibla_needle);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without an orientation sensor nothing registers, and the needle keeps its starting
        // angle.
        Sensor orientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        if (orientation != null) {
            sensorManager.registerListener(this, orientation, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering on pause stops readings while the screen is hidden; onResume registers
        // again.
        sensorManager.unregisterListener(this);
    }

    /** values[0] is the heading; the needle is turned back by heading minus bearing. */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Example: a bearing of 135 and a heading of 90 rotate the needle 45° clockwise.
        needle.setRotation((float) (bearing - event.values[0]));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
