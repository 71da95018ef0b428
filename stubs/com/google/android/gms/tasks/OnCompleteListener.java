// Stand-in for Play services' tasks API (com.google.android.gms.tasks), which can't be had here.
package com.google.android.gms.tasks;

/** Told once when its task completes, on the main thread. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
