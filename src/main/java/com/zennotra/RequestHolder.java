/*
 * Mutable slot for a request queue; it is null until one is set.
 */
package com.zennotra;

/**
 * Holds a request queue once one is attached.
 */
public class RequestHolder {
    public RequestQueue requestQueue;
}
