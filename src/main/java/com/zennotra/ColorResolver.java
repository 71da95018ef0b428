package com.zennotra;

import android.content.Context;
import android.os.Build;

/**
 * Colour resources on every API level (Context.getColor exists from API 23).
 */
public class ColorResolver {

    public static int getColor(Context context, int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }
}
