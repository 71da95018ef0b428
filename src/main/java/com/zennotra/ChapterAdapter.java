/*
 * Shows each ChapterStore's title in a chapter_list_item row, inflating a row only when no
 * recycled one is given.
 */
package com.zennotra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennotra.Valtorta.R;

import java.util.List;

/**
 * Chapter_List's rows: each chapter's title.
 */
public class ChapterAdapter extends ArrayAdapter<ChapterStore> {

    public ChapterAdapter(Context context, List<ChapterStore> items) {
        super(context, R.layout.chapter_list_item, items);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view tree; only its title text is replaced.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(R.layout.chapter_list_item, parent, false);
        ((TextView) row.findViewById(R.id.chapter_title)).setText(getItem(position).title);
        return row;
    }
}
