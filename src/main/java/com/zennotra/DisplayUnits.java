/*
 * Converts density-independent pixels to pixels, rounding to the nearest; for example, 16 dp at
 * density 2.75 is 44 px.
 */
package com.zennotra;

import android.content.Context;

public class DisplayUnits {

    /** Density-independent pixels to pixels on this screen. */
    public static int toPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
