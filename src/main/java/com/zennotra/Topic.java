/*
 * Parses one topic from the server's JSON and turns a list of topics into the titles for a
 * spinner.
 */
package com.zennotra;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the user's topics, as the server lists it (2011): {"id", "title", "group"}. items holds
 * its pages once they have been asked for (2012), else null.
 */
public class Topic {
    public int id;
    public String title;
    public boolean group;
    public List<TopicItem> items;

    /**
     * id and title are required and throw JSONException when missing; group defaults to false, and
     * items stays null until it is filled in elsewhere.
     */
    public Topic(JSONObject json) throws JSONException {
        id = json.getInt("id");
        title = json.getString("title");
        group = json.optBoolean("group", false);
    }

    public boolean isGroup() {
        return group;
    }

    /** The new-topic spinner's entries: "new topic" first, then each topic's title. */
    public static String[] toTitles(List<Topic> topics) {
        // One extra slot holds the root entry, so spinner position p names topics.get(p - 1); an
        // empty list gives only the root title.
        String[] titles = new String[topics.size() + 1];
        titles[0] = App.context.getString(R.string.topic_root);
        for (int i = 0; i < topics.size(); i++) titles[i + 1] = topics.get(i).title;
        return titles;
    }
}
