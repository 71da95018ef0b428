// Stand-in for a Firebase Auth internal class (com.google.android.gms.internal.firebase_auth_api),
// which can't be had here: the base of the messages its builders build.
package com.google.android.gms.internal.firebase_auth_api;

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
