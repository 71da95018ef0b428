// Stand-in for Play services' Preconditions (com.google.android.gms.common.internal), which can't be had
// here.
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    /** The reference itself; a null one throws NullPointerException. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }

    /** checkNotNull under its short name. */
    public static <T> T i(T reference) {
        return checkNotNull(reference);
    }
}
