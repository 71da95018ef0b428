/*
 * List adapter that shows each chapter's title in a row built from the given layout.
 */
package com.zennotra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennotra.Valtorta.R;

import java.util.ArrayList;

/**
 * Draws the poem chapters (Poem_List.items), one title per row.
 */
public class PoemAdapter extends ArrayAdapter<ChapterStore> {
    public final int layout;

    public PoemAdapter(Context context, ArrayList<ChapterStore> items, int layout) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when given; otherwise inflates without attaching, the parent
        // giving only layout parameters. The layout must contain titleTextView.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ((TextView) row.findViewById(R.id.titleTextView)).setText(getItem(position).title);
        return row;
    }
}
