// Stand-in for a Play services measurement internal class (com.google.android.gms.internal.measurement),
// which can't be had here: the base of the messages its builders build.
package com.google.android.gms.internal.measurement;

public abstract class ProtoMessage implements Cloneable {
    /** A copy to write on, so that a message already built stays as it was. */
    public ProtoMessage copy() {
        try {
            return (ProtoMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
