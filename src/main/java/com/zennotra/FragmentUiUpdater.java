/*
 * Posted task holding one audio screen; running it only asks that screen to refresh its controls.
 */
package com.zennotra;

import com.zennotra.Valtorta.Audio.Audio_Fragment;

/** Run on the UI thread when the player stops: brings the audio screen's controls in step. */
public class FragmentUiUpdater implements Runnable {
    public final Audio_Fragment fragment;

    public FragmentUiUpdater(Audio_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshControls();
    }
}
