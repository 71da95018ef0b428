/*
 * Decodes a JSON object of string arrays, saved in preferences, back into a map of lists.
 */
package com.zennotra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads back a map stored with Prefs.putMap (e.g. "GospelToPoemMap"); null when none is stored.
 */
public class ObjectCache {

    public static Object get(String key) {
        String stored = Prefs.getString(key, "");
        // A missing key and an empty stored string both give null; a stored "{}" gives an empty
        // map.
        if (stored.isEmpty()) return null;
        HashMap<String, List<String>> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(stored);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String name = it.next();
                JSONArray values = json.getJSONArray(name);
                List<String> list = new ArrayList<>();
                for (int i = 0; i < values.length(); i++) list.add(values.getString(i));
                map.put(name, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON, or a key whose value is not an array, gives null rather than a
            // partial map.
            return null;
        }
        return map;
    }
}
