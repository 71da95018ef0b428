/*
 * Base class for sensor listeners that declare their own sensor types: a subclass passes the types
 * to the constructor, and accuracy changes are ignored.
 */
package com.zennotra;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;

/**
 * A sensor listener that names the sensor types it needs; the reading screen registers it for
 * each of them, and only when the device has them all.
 */
public abstract class SensorListener implements SensorEventListener {
    public final int[] sensorTypes;

    /**
     * The varargs array is stored as given, so sensorTypes lists exactly the types the subclass
     * passed.
     */
    protected SensorListener(int... sensorTypes) {
        this.sensorTypes = sensorTypes;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
