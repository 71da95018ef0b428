/*
 * Switches a context's resources to a given language by editing and reapplying their
 * configuration.
 */
package com.zennotra;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Puts a language code into the resources' configuration, so the texts read from them are in
 * that language.
 */
public class LocaleHelper {

    public static void setLocale(Context context, String language) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Only the language is set, without a country, e.g. "de" gives new Locale("de").
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
