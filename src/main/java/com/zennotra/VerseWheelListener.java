/*
 * Debounces changes to the verse wheel through the picker's delayTimer.
 */
package com.zennotra;

import com.zennotra.Valtorta.Library.Library_Fragment;

/**
 * The verse wheel's listener: a new verse restarts the picker's 500 ms timer, so the matches are
 * downloaded once the wheels have been still for that long.
 */
public class VerseWheelListener implements OnWheelChangedListener {

    public final Library_Fragment.GospelPicker picker;

    public VerseWheelListener(Library_Fragment.GospelPicker picker) {
        this.picker = picker;
    }

    @Override public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Cancelling and then starting restarts the count, so each change pushes the download back
        // by the full delay.
        picker.delayTimer.cancel();
        picker.delayTimer.start();
    }
}
