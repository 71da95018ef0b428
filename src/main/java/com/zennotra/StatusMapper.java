/*
 * Builds a Google Play services Status from an error text.
 */
package com.zennotra;

import com.google.android.gms.common.api.Status;

/**
 * Turns an auth error text into a failed Status: "17020: network error" gives code 17020 and the
 * text after the colon; any other text gives code 13 (error) and the text itself.
 */
public class StatusMapper {
    public static final int ERROR = 13;

    public static Status toStatus(String errorText) {
        if (errorText != null) {
            int colon = errorText.indexOf(':');
            // colon > 0 rejects an empty code, and a limit of nine digits keeps parseInt inside
            // int range; "abc: x" and ": x" both fall through to code 13.
            if (colon > 0 && errorText.substring(0, colon).trim().matches("\\d{1,9}")) {
                return new Status(Integer.parseInt(errorText.substring(0, colon).trim()),
                        errorText.substring(colon + 1).trim());
            }
        }
        // Null text also ends up here, giving code 13 with a null message.
        return new Status(ERROR, errorText);
    }
}
