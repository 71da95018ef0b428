/*
 * Holds one topic page read from a JSON row, tagged with the id of its topic.
 */
package com.zennotra;

import org.json.JSONArray;
import org.json.JSONException;

/** A page of a topic, as the server sends it (2012): [id, ref such as "12.3-7", title]. */
public class TopicItem {
    public final int topicId;
    public final int id;
    public final String ref;
    public final String title;

    public TopicItem(int topicId, JSONArray row) throws JSONException {
        this.topicId = topicId;
        id = row.getInt(0);
        ref = row.getString(1);
        // Columns 0 and 1 are required; a missing title becomes an empty string.
        title = row.optString(2, "");
    }
}
