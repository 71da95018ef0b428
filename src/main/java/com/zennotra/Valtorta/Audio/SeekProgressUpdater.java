/*
 * Runs on the UI thread for each PlaybackPoller tick and copies the player's position, capped at
 * its duration, into the owning fragment's seek bar and progress text. It then refreshes the
 * controls. When the player is paused or stopped, the position shown is 0.
 */
package com.zennotra.Valtorta.Audio;

import android.widget.SeekBar;
import android.widget.TextView;

import com.zennotra.AudioPlayer;

public class SeekProgressUpdater implements Runnable {
    public final Audio_Fragment.PlaybackPoller task;

    public SeekProgressUpdater(Audio_Fragment.PlaybackPoller poller){
        task = poller;
    }

    @Override
    public void run() {
        Audio_Fragment fragment = task.owner;
        int position = 0;
        if (AudioPlayer.isPlaying()) {
            position = AudioPlayer.isLoaded ? AudioPlayer.getPlayer().getCurrentPosition() : 0;
        }
        if (position > AudioPlayer.getDuration()) {
            position = AudioPlayer.getDuration();
        }

        SeekBar seekBar = fragment.seekBar;
        if (seekBar != null) {
            seekBar.setProgress(position);
        }
        TextView txtProgress = fragment.txt_progress;
        if (txtProgress != null) {
            txtProgress.setText(fragment.formatTime(position));
        }
        fragment.refreshControls();
    }
}
