/*
 * Binds topic rows for the topics screen and wires each row's delete button to a server request.
 * Rows are reused, so every call resets the title, loading bar, selection, page list and button.
 */
package com.zennotra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.User.Topics.Topics_Fragment;

import java.util.HashMap;
import java.util.List;

/**
 * Draws Topics_List: each topic's title; the row at selectedPosition, once its pages have come,
 * is selected and lists them. In the fragment's edit mode each row shows a delete button, which
 * asks the server to remove the topic (2013); the answer refreshes the list.
 */
public class TopicsAdapter extends ArrayAdapter<Topic> {
    /**
     * Read on every bind for editMode, and used as the target of the delete request.
     */
    public final Topics_Fragment fragment;
    public final int layout;
    /** The row last tapped, whose pages were asked for; -1 for none. */
    public int selectedPosition = -1;

    public TopicsAdapter(Topics_Fragment fragment, Context context, List<Topic> topics, int layout) {
        super(context, layout, topics);
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are recycled, so every view property below is set on each call.
        if (view == null) view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        final Topic topic = getItem(position);
        ((TextView) view.findViewById(R.id.topic_title)).setText(topic.title);
        view.findViewById(R.id.loadingBar).setVisibility(View.GONE);

        // A tapped row stays closed until its pages arrive: with selectedPosition 2 and items
        // still null, row 2 is drawn unselected and empty.
        boolean open = position == selectedPosition && topic.items != null;
        view.setSelected(open);
        LinearLayout pages = view.findViewById(R.id.topic_items);
        // A recycled row may still hold another topic's pages.
        pages.removeAllViews();
        if (open) {
            for (TopicItem item : topic.items) {
                TextView page = new TextView(getContext());
                page.setText(item.ref + "  " + item.title);
                pages.addView(page);
            }
        }

        View delete = view.findViewById(R.id.topic_delete);
        delete.setVisibility(fragment.editMode ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures this row's topic, so a recycled row never deletes
        // the topic it showed before.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                // The topic id is sent as a string, next to the current language code.
                params.put("delete", "" + topic.id);
                params.put("ln", LanguageSetting.getLanguage());
                ActionGate.submit(fragment, 2013, ContentDownloader.getBaseUrl() + Config.topicsPath, params);
            }
        });
        return view;
    }
}
