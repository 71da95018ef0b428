/*
 * Base of deferred API work tagged with the client state it expects; subclasses put the work in
 * run.
 */
package com.zennotra;

/**
 * Work queued for an API client while it is in expectedState; run() does it.
 */
public abstract class ApiCallback {
    public final int expectedState;

    protected ApiCallback(int expectedState) {
        this.expectedState = expectedState;
    }

    public abstract void run();
}
