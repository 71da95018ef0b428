/*
 * Fills each calendar row from a DailySentence, formatting its millis date in the locale's long
 * style. The audio and share buttons each get an ItemClickListener carrying the row position and
 * action 0 or 1.
 */
package com.zennotra;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennotra.Valtorta.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Draws the calendar's gospels: date, title and subtitle, and the audio and share buttons.
 * items is the list the adapter draws (Calendar_List.entries), read by ItemClickListener.
 */
public class CalendarAdapter extends ArrayAdapter<DailySentence> {
    /**
     * Static and replaced by each new adapter, so it always holds the latest adapter's list;
     * ItemClickListener positions index into it.
     */
    public static ArrayList<DailySentence> items;

    /** When the list was last reloaded from the database (Calendar_Fragment.refreshEntries). */
    public long refreshedAt;

    public final int layout;

    public CalendarAdapter(Context context, ArrayList<DailySentence> entries, int layout) {
        super(context, layout, entries);
        items = entries;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused when given, so every field and listener is set again on each bind.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        DailySentence entry = items.get(position);
        ((TextView) row.findViewById(R.id.dateTextView)).setText(DateFormat.getDateInstance(DateFormat.LONG).format(new Date(entry.dateMillis)));
        ((TextView) row.findViewById(R.id.titleTextView)).setText(entry.title);
        ((TextView) row.findViewById(R.id.subtitleTextView)).setText(entry.subtitle);
        // Action 0 is audio and 1 is share; the listener is rebuilt on every bind, so a recycled
        // row gets its new position.
        row.findViewById(R.id.audioBtn).setOnClickListener(new ItemClickListener(position, 0));
        row.findViewById(R.id.shareBtn).setOnClickListener(new ItemClickListener(position, 1));
        return row;
    }
}
