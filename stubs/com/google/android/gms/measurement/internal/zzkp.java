// Stand-in for a Play services measurement class (com.google.android.gms.measurement.internal), which
// can't be had here: conversions for the stored results.
package com.google.android.gms.measurement.internal;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public final class zzkp {
    /** The bit set as 64-bit words, lowest bits first (bit i is bit i % 64 of word i / 64). */
    public static List<Long> G(BitSet bits) {
        List<Long> words = new ArrayList<>();
        for (long word : bits.toLongArray()) {
            words.add(word);
        }
        return words;
    }
}
