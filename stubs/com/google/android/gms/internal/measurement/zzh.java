// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: argument checks and conversions for script functions.
package com.google.android.gms.internal.measurement;

import java.util.List;

public final class zzh {
    /** Throws IllegalArgumentException when the function gets fewer than count arguments. */
    public static void i(String name, int count, List<zzap> arguments) {
        if (arguments.size() < count) {
            throw new IllegalArgumentException(String.format("%s operation requires at least %s parameters found %s",
                    name, count, arguments.size()));
        }
    }

    /** A number as an int, cut towards zero; NaN, infinities and null give 0. */
    public static int b(Double number) {
        if (number == null || number.isNaN() || number.isInfinite()) return 0;
        return (int) number.doubleValue();
    }
}
