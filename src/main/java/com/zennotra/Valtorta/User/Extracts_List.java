/*
 * A list view for the user's extracts, whose static items and adapter are filled by
 * Extracts_Fragment. A tap on a row that isn't selected opens that extract in Content_Fragment,
 * using the row position and the item's id.
 */
package com.zennotra.Valtorta.User;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zennotra.ChapterStore;
import com.zennotra.ExtractAdapter;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;

import java.util.ArrayList;
import java.util.List;

public class Extracts_List extends ListView {

	public static List<ChapterStore> items = new ArrayList<>();
	public static ExtractAdapter adapter;
	/**
	 * Extracts_Fragment reads this context to load chapters from ChapterStore.
	 */
	public Context context;

	public Extracts_List(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;

        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        this.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A tap on a row already marked selected is ignored.
                if (view.isSelected())
                    return;

                // The position indexes the static items list directly, which holds because the
                // adapter shows that same list.
                Content_Fragment.openContent("Extract", position, items.get(position).id);
            }
        });
		setDividerHeight(0);
    }
}
