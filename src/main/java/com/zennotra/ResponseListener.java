/*
 * Single callback for results, given the request code and the JSON answer.
 */
package com.zennotra;

import org.json.JSONObject;

/**
 * Registered with App.register; told of every sync or download result.
 */
public interface ResponseListener {

    void onResult(int requestCode, int result, JSONObject response);
}
