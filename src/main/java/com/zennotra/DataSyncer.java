/*
 * Zeroes both last-update values in the default shared preferences.
 */
package com.zennotra;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Forgets when OLD_Updater_Service last updated, so its next run is a full, forced update.
 */
public class DataSyncer {

    public static void reset(Context context) {
        // commit writes synchronously, so the reset is stored before this method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("prefServiceLastUpd", 0)
                .putInt("prefLastUpd", 0)
                .commit();
    }
}
