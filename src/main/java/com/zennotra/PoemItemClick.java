/*
 * One shared click listener for poem lists.
 */
package com.zennotra;

import android.view.View;
import android.widget.AdapterView;

import com.zennotra.Valtorta.ContentsView.Content_Fragment;

/**
 * A tap on a poem chapter opens it in the reading screen.
 */
public class PoemItemClick {
    public static final AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item comes from the adapter, which must hold ChapterStore objects; both the row
            // position and the chapter's id are passed on.
            Content_Fragment.openContent("Content", position, ((ChapterStore) parent.getItemAtPosition(position)).id);
        }
    };
}
