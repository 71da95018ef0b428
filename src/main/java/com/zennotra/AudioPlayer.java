/*
 * Static wrapper around a single MediaPlayer. open releases the old player, builds a new one and
 * prepares it asynchronously; its listeners then move the state flags and report each change.
 * Play, pause, stop and release act on that shared player and report through changed. Each
 * listener compares its player against the current one, so events from a replaced player are
 * dropped.
 */
package com.zennotra;

import android.content.Intent;
import android.media.MediaPlayer;

import com.zennotra.Valtorta.App;

/**
 * The app's one player, over the platform MediaPlayer, shared by the audio screen and the
 * calendar's audio bar. Every change is broadcast as "com.zennotra.valtorta.audio_player" and
 * replied to the audio screen through ResponseTask (request 2010): 300 opening, 207 playing,
 * 301 paused, 302 stopped or finished, 303 failed or released.
 */
public class AudioPlayer {
    public static final String ACTION = "com.zennotra.valtorta.audio_player";
    public static final int REQUEST = 2010;

    /**
     * Null until open and after release; stop keeps the stopped instance, which play cannot
     * restart because isLoaded is false.
     */
    public static MediaPlayer player;
    /** True once the open track is prepared, until it is stopped or released. */
    public static volatile boolean isLoaded = false;
    /** True from open until stop or release: the calendar shows its audio bar meanwhile. */
    public static boolean active = false;
    public static String title = "";
    public static String subtitle = "";
    public static String currentFile = "";

    /**
     * Drops the current track and starts the given file or URL once it is prepared. A null path
     * (a download not found) or a source the player refuses gives 303.
     */
    public static void open(String path, String trackTitle, String artist, String trackNumber) {
        // Releasing first means only one MediaPlayer exists at a time; late callbacks from the old
        // one fail the p != player checks.
        if (player != null) player.release();
        player = null;
        isLoaded = false;
        title = trackTitle;
        subtitle = artist;
        currentFile = path;
        active = path != null;
        if (path == null) {
            changed(303);
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                // A player replaced by a later open may still finish preparing; this check keeps
                // it from starting.
                if (p != player) return;
                isLoaded = true;
                p.start();
                changed(207);
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p == player) changed(302);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                // Returning true marks the error as handled, so the platform does not also call
                // onCompletion.
                if (p == player) release();
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
            // 300 is sent once prepareAsync returns; 207 follows later from onPrepared.
            changed(300);
        } catch (Exception e) {
            e.printStackTrace();
            // A refused source goes through release, which reports 303 because active was set
            // above.
            release();
        }
    }

    public static void play() {
        if (player != null && isLoaded && !player.isPlaying()) {
            player.start();
            changed(207);
        }
    }

    public static void pause() {
        if (isPlaying()) {
            player.pause();
            changed(301);
        }
    }

    /** Stops the track; it plays again only when opened again. */
    public static void stop() {
        // Does nothing while the track is still preparing, since isLoaded only becomes true in
        // onPrepared.
        if (player == null || !isLoaded) return;
        player.stop();
        isLoaded = false;
        active = false;
        changed(302);
    }

    public static void release() {
        // Reports 303 only when there was something to release, so repeated calls stay quiet.
        boolean had = player != null || active;
        if (player != null) player.release();
        player = null;
        isLoaded = false;
        active = false;
        if (had) changed(303);
    }

    /** Also read by the audio screen's poller thread, hence the local copy. */
    public static boolean isPlaying() {
        MediaPlayer p = player;
        return p != null && isLoaded && p.isPlaying();
    }

    /** In ms; 0 while nothing is loaded. */
    public static int getDuration() {
        return isLoaded ? player.getDuration() : 0;
    }

    public static MediaPlayer getPlayer() {
        return player;
    }

    /**
     * The broadcast carries no code; only the dispatched response tells which change happened.
     */
    private static void changed(int code) {
        App.context.sendBroadcast(new Intent(ACTION));
        App.dispatchResponse(REQUEST, code, null);
    }
}
