/*
 * List view for the topic screen. Tapping a row shows its loading bar and asks the server for that
 * topic's pages with code 2012. loadTopicPages fills the selected topic from a JSON array reply.
 * The adapter and the topic list are static, so every instance shares them.
 */
package com.zennotra.Valtorta.User.Topics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennotra.Valtorta.R;
import com.zennotra.ContentDownloader;
import com.zennotra.Config;
import com.zennotra.ActionGate;
import com.zennotra.TopicItem;
import com.zennotra.Topic;
import com.zennotra.TopicsAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Topics_List extends ListView {
    public static TopicsAdapter adapter;
    public static List<Topic> topics = new ArrayList<>();
    public Context context;

    /**
     * Works on the topic at adapter.selectedPosition, so a row tap must have set it first. The old
     * items are replaced, and an entry that fails to parse is skipped while the rest still load.
     */
    public void loadTopicPages(JSONArray response) {
        Topic topic = topics.get(adapter.selectedPosition);
        topic.items = new ArrayList<>();
        for (int i = 0; i < response.length(); i++) {
            try {
                topic.items.add(new TopicItem(topic.id, response.getJSONArray(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();
    }

    public Topics_List(final Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(ListView.OVER_SCROLL_NEVER);

        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected sends no new request.
                if (view.isSelected()) {
                    return;
                }

                View loadingBar = view.findViewById(R.id.loadingBar);
                loadingBar.setVisibility(View.VISIBLE);
                adapter.selectedPosition = position;
                if (Topics_Fragment.instance != null) {
                    // The id comes from the fragment's list at the tapped position, so that list
                    // must keep the rows' order.
                    int topicId = Topics_Fragment.instance.topics.get(position).id;
                    ActionGate.request(Topics_Fragment.instance, 2012, ContentDownloader.getBaseUrl() + Config.topicPath + "/" + topicId);
                }
            }
        });
        setDividerHeight(0);
    }
}
