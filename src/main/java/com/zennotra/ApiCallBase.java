/*
 * Base of typed API calls, which carry only an integer methodKey to tell them apart.
 */
package com.zennotra;

/**
 * An API call on a client C that gives an R; methodKey tells the calls apart.
 */
public abstract class ApiCallBase<R, C extends ApiClient> {
    public final int methodKey;

    protected ApiCallBase(int methodKey) {
        this.methodKey = methodKey;
    }
}
