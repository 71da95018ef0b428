// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: a constant script value: a number, a text or undefined (null).
package com.google.android.gms.internal.measurement;

public final class zzaq implements zzap {
    public final Object value;

    public zzaq(Object value) {
        this.value = value;
    }

    /** A number as it is; a text parsed (NaN when it is no number); undefined is NaN. */
    @Override
    public Double c() {
        if (value instanceof Double) return (Double) value;
        if (value == null) return Double.NaN;
        try {
            return Double.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** A whole number without its ".0"; undefined as "undefined". */
    @Override
    public String e() {
        if (value == null) return "undefined";
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && !Double.isInfinite(d)) return Long.toString((long) d);
        }
        return value.toString();
    }
}
