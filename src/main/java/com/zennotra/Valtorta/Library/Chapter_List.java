/*
 * Shows the chapters of one category as a list. loadChapters fetches them from ChapterStore into
 * the list the adapter was built on, and tapping a row opens that chapter's content.
 */
package com.zennotra.Valtorta.Library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennotra.ChapterAdapter;
import com.zennotra.ChapterStore;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;

import java.util.ArrayList;

public class Chapter_List extends ListView {

    public Context context;
    public ArrayList<ChapterStore> items = new ArrayList<>();
    public ChapterAdapter adapter;

    public View overlayView;
    public String query;

    public Chapter_List(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the overlay holding the list, if the owner set one, so the opened content
                // is not covered by the chooser.
                if (overlayView != null) overlayView.setVisibility(View.GONE);
                // The row position indexes items directly; the chapter id is passed on as a
                // string, together with the category last loaded.
                Content_Fragment.openContent(query,position,""+items.get(position).id);
            }
        });
        adapter = new ChapterAdapter(context,items);
        setAdapter(adapter);
    }

    /**
     * Returns the new row count so callers can toggle an empty-state view; zero means the category
     * had no chapters.
     */
    public int loadChapters(String category) {
        this.query = category;
        items.clear();
        items.addAll(ChapterStore.getAllByType(context,category));
        adapter.notifyDataSetChanged();
        return items.size();
    }

}
