// Stand-in for Play services' PendingResult (com.google.android.gms.common.api), which can't be had here.
package com.google.android.gms.common.api;

/** A result that a call hands on before it is known. */
public abstract class PendingResult {
}
