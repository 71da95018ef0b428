/*
 * Switches the reading screen's night mode from light readings. Each event reads the current
 * Content_Fragment through its static instance, so no screen reference is held. It sets night mode
 * to match the lux value only while the auto setting (index 2) is chosen.
 */
package com.zennotra;

import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.zennotra.Valtorta.ContentsView.Content_Fragment;

/**
 * The light sensor behind the reading screen's "auto" day/night setting: while it is selected,
 * ambient light below DARK_LUX turns night mode on and brighter light turns it off.
 */
public class SensorListenerImpl extends SensorListener {
    public static final float DARK_LUX = 10f;

    /**
     * The key under which a screen's listener is kept in SensorRegistry.
     */
    public interface Callback {
    }

    public final Callback callback;

    public SensorListenerImpl(Callback callback) {
        super(Sensor.TYPE_LIGHT);
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Content_Fragment fragment = Content_Fragment.instance;
        // When there is no screen, no settings, or a manual setting, the event is ignored.
        if (fragment == null || fragment.settings == null || fragment.settings.nightModeIndex != 2) return;
        boolean dark = event.values[0] < DARK_LUX;
        // Acts only when the reading crosses the threshold: 4 lux with night mode already on
        // changes nothing, while 40 lux turns it off through applyNightMode(false).
        if (dark != fragment.settings.nightModeOn) {
            fragment.settings.nightModeOn = dark;
            fragment.applyNightMode(dark);
        }
    }
}
