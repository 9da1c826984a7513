/*
 * Looks up the sensor service and its default accelerometer on construction and exposes both as
 * public fields; flags is never assigned here.
 */
package britenex.ydniu.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorHelp {
    public SensorManager sensorManager;
    public Sensor sensor;
    public int flags;

    public SensorHelp(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }
}
