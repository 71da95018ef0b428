/*
 * Maps between the saved language index and its code in the resource array.
 */
package com.zennotra;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.R;

import java.util.Arrays;

/**
 * The language chosen in the settings, stored as its position in interface_languages_value under
 * "language_select". Its code names the content in the server's paths and "ln" parameters.
 */
public class LanguageSetting {

    public static String getLanguage() {
        // Nothing saved gives the first entry; a saved index past the array's end throws.
        return languages()[Prefs.getInt("language_select", 0)];
    }

    public static int getLanguageId(String language) {
        // -1 when the code is not in the array.
        return Arrays.asList(languages()).indexOf(language);
    }

    private static String[] languages() {
        return App.context.getResources().getStringArray(R.array.interface_languages_value);
    }
}
