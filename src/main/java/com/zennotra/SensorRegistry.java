/*
 * Process-wide store of sensor listeners, keyed by each screen's callback, together with the
 * system SensorManager and the normal sampling period used to register them.
 */
package com.zennotra;

import android.content.Context;
import android.hardware.SensorManager;

import com.zennotra.Valtorta.App;

import java.util.HashMap;

/**
 * The sensor listeners registered by screens, each under its screen's key, and the system sensor
 * manager they are registered with.
 */
public class SensorRegistry {

    /**
     * The instance is built the first time Holder is touched, so App.context must already be set
     * by then.
     */
    public static class Holder {
        public static final SensorRegistry INSTANCE = new SensorRegistry(App.context);
    }

    public final HashMap<SensorListenerImpl.Callback, SensorListener> listeners = new HashMap<>();
    public final SensorManager sensorManager;
    public final int samplingPeriod = SensorManager.SENSOR_DELAY_NORMAL;

    private SensorRegistry(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }
}
