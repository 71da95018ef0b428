package com.zennotra;

/**
 * A client an API call runs against.
 */
public interface ApiClient {
}
