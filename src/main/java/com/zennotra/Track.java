/*
 * Plain data for one audio track, plus a check for a downloaded copy on external storage.
 */
package com.zennotra;

import android.os.Environment;

import com.zennotra.Valtorta.MainActivity;

import java.io.File;

/**
 * One row of the audio list, as Audio_List reads it from the JSON of a local scan or a server
 * list; file is a local path or an http URL.
 */
public class Track {
    /**
     * Every field stays the string that was read, so duration, size and bitrate are shown exactly
     * as given.
     */
    public String title, artist, trackNumber, duration, size, bitrate, file;
    /** Set once another track has been selected after this one. */
    public boolean played = false;

    public Track(String title, String artist, String trackNumber, String duration, String size, String bitrate, String file) {
        this.title = title;
        this.artist = artist;
        this.trackNumber = trackNumber;
        this.duration = duration;
        this.size = size;
        this.bitrate = bitrate;
        this.file = file;
    }

    /**
     * Whether a copy named "<trackNumber> <title> - <artist>.mp3" is in the Valtorta_MP3 folder
     * that Audio_Fragment.playTrack looks in (public Downloads or the storage root).
     */
    public boolean isDownloaded() {
        // Reads MainActivity.instance, so the main screen must exist when this is called.
        String folder = MainActivity.instance.storage.usePublicDownloads
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                : MainActivity.instance.storage.getRootPath();
        // The file name must match exactly: trackNumber "03", title "A" and artist "B" look for
        // the file 03 A - B.mp3 inside Valtorta_MP3 under the chosen folder.
        return new File(folder + File.separator + "Valtorta_MP3" + File.separator + trackNumber + " " + title + " - " + artist + ".mp3").exists();
    }
}
