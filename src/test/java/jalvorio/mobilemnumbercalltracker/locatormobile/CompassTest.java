/*
 * One Robolectric test that registers both sensors with the shadow sensor manager and feeds one
 * reading of each. It checks the heading text and the dial's rotation, then pauses the screen and
 * checks that no listener remains.
 */
package jalvorio.mobilemnumbercalltracker.locatormobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import jalvorio.mobilemnumbercalltracker.locatormobile.Compass.Compass;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

    @Test
    public void headingFollowsTheSensorsWhileInFront() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Added before the activity starts, so getDefaultSensor finds them in onResume.
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);

        ActivityController<Compass> controller = Robolectric.buildActivity(Compass.class, Fixtures.fromMenu(R.id.btn_compass)).setup();
        Compass compass = controller.get();

        // Lying flat, with magnetic north off the right-hand edge: the top edge points west.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        // With gravity straight up along z and the field along +x, the azimuth comes out as -90
        // degrees, shown as 270 with a dial rotation of -270.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetic, new float[]{22f, 0f, -40f}).build());
        assertEquals("270°", Fixtures.text(compass, R.id.compass_heading));
        assertEquals(-270f, compass.findViewById(R.id.compass_dial).getRotation(), 0.01f);

        controller.pause();
        // onPause removed the one listener that both sensors shared.
        assertTrue(sensors.getListeners().isEmpty());
    }
}
