/*
 * Looks resources up by their name within this app's package through getIdentifier.
 */
package com.zennotra;

import android.content.Context;

/**
 * Resources by name. getString throws Resources.NotFoundException for a name that has no string.
 */
public class Localizer {

    public static String getString(Context context, String name) {
        return context.getResources().getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    public static int getIdByName(Context context, String name) {
        // Returns 0 when no id has that name.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
