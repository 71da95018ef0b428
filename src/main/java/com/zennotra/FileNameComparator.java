/*
 * Compares files by name with String.compareTo: case-sensitive, by character code, so "B.mp3"
 * sorts before "a.mp3" and "10.mp3" before "9.mp3".
 */
package com.zennotra;

import java.io.File;
import java.util.Comparator;

/** Orders the local audio files by name, which sets the order of the audio list. */
public class FileNameComparator implements Comparator<File> {
    @Override
    public int compare(File a, File b) {
        return a.getName().compareTo(b.getName());
    }
}
