/*
 * Updates the topics fragment and the static Topics_List data and adapter from one answer, then
 * refreshes the adapter in every case.
 */
package com.zennotra;

import android.view.View;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.User.Topics.Topics_Fragment;
import com.zennotra.Valtorta.User.Topics.Topics_List;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies a topics answer on the UI thread. 2011: the list {"topics": [...]} replaces the shown
 * one and is kept as the cache (Prefs "topics"); 2012: the tapped topic's pages {"items": [...]};
 * 2013 (a topic added or removed): the list is asked for again. Other statuses show their error.
 */
public class ResponseRunnable implements Runnable {
    public final Topics_Fragment fragment;
    public final int statusCode, requestCode;
    public final JSONObject response;

    public ResponseRunnable(Topics_Fragment fragment, int statusCode, int requestCode, JSONObject response) {
        this.fragment = fragment;
        this.statusCode = statusCode;
        this.requestCode = requestCode;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Any non-200 status, such as 1 without a connection, only shows an error.
            if (statusCode != 200) {
                App.showError(statusCode);
            } else if (requestCode == 2011) {
                JSONArray array = response.getJSONArray("topics");
                List<Topic> topics = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) topics.add(new Topic(array.getJSONObject(i)));
                // Cached only after every topic was read, so a JSONException leaves both the cache
                // and the shown list unchanged.
                Prefs.putString("topics", response.toString());
                fragment.topics = topics;
                // Refilled in place rather than replaced, keeping the same list object.
                Topics_List.topics.clear();
                Topics_List.topics.addAll(topics);
                // Positions referred to the old list, so the selection is cleared.
                Topics_List.adapter.selectedPosition = -1;
                // The empty-state view shows exactly when the new list is empty.
                fragment.no_data_found.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
            } else if (requestCode == 2012) {
                fragment.list.loadTopicPages(response.getJSONArray("items"));
            } else if (requestCode == 2013) {
                // A 2013 answer carries no list, so the topics are fetched again.
                fragment.refreshList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed answer is reported as status 204.
            App.showError(204);
        }
        // Also hides a row's loading bar when its pages could not be had.
        Topics_List.adapter.notifyDataSetChanged();
    }
}
