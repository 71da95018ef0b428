// Stand-in for a Play services internal class (com.google.android.gms.common.api.internal), which can't
// be had here: an API client whose state k changes under lock a.
package com.google.android.gms.common.api.internal;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class zaaz {
    public final Lock a = new ReentrantLock();
    /** The client's current state; callbacks made for another state are dropped. */
    public int k;
}
