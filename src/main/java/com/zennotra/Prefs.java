/*
 * Static wrapper over the default shared preferences, reached through App.context; readers return
 * the given default when a key is absent, and each writer commits a single key.
 */
package com.zennotra;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennotra.Valtorta.App;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's default SharedPreferences, the same file DataProvider and OLD_Updater_Service read.
 */
public class Prefs {

    public static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.context);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static int getInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static void putInt(String key, int value) {
        // commit writes to disk before returning, so the value is stored once the call ends; its
        // success flag is ignored.
        getPreferences().edit().putInt(key, value).commit();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).commit();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * Stored as a JSON object of arrays; ObjectCache.get reads it back.
     */
    public static void putMap(String key, HashMap<String, List<String>> map) {
        JSONObject json = new JSONObject();
        try {
            for (String name : map.keySet()) {
                // Each list becomes a JSON array, e.g. {"a": ["x", "y"]}.
                json.put(name, new JSONArray(map.get(name)));
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        // Stored even after a failure, holding only the entries put before it.
        putString(key, json.toString());
    }
}
