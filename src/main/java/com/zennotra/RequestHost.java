/*
 * Anything that can expose a request holder; callers must check for null.
 */
package com.zennotra;

/**
 * Something that may hold a request queue; getHolder() may be null.
 */
public interface RequestHost {
    RequestHolder getHolder();
}
