/*
 * Turns the accelerometer and magnetometer readings into a compass heading. The listeners are
 * registered in onResume and removed in onPause, so readings arrive only while the screen is in
 * front. Each event stores the latest reading of its own sensor. Once both sensors have reported,
 * the readings give a rotation matrix; its azimuth becomes the heading text, and the dial turns by
 * the same angle the other way so that its north keeps pointing north.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile.Compass;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import jalvorio.mobilemnumbercalltracker.locatormobile.R;

/**
 * A plain compass: the dial turns against the heading, computed from the accelerometer and the
 * magnetic field sensor while the screen is in front.
 */
public class Compass extends Activity implements SensorEventListener {
    ImageView dial;
    TextView heading;
    private SensorManager sensorManager;
    private float[] gravity;
    private float[] geomagnetic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        dial = (ImageView) findViewById(R.id.compass_dial);
        heading = (TextView) findViewById(R.id.compass_heading);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Copied, since the event's values array may be reused for later events.
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = event.values.clone();
        }
        float[] rotation = new float[9];
        // Nothing is shown until both sensors have reported; getRotationMatrix returns false when
        // the readings cannot give a matrix, as in free fall.
        if (gravity != null && geomagnetic != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = new float[3];
            SensorManager.getOrientation(rotation, orientation);
            // Azimuth in degrees from magnetic north, clockwise, from 0 to 359.
            int azimuth = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
            heading.setText(azimuth + "°");
            dial.setRotation(-azimuth);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
