/*
 * Fills list rows from ConverterItems. Each row view is reused or inflated from the given layout,
 * then given the chapter number, title and matching part.
 */
package com.zennotra;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennotra.Valtorta.R;

import java.util.List;

/**
 * Converter_List's rows: the chapter number (dark when the chapter matches exactly, grey
 * otherwise), the title and the matching part.
 */
public class ConverterAdapter extends ArrayAdapter<ConverterItem> {

    /**
     * The row layout to inflate, kept for getView.
     */
    public final int resource;

    public ConverterAdapter(Context context, List<ConverterItem> items, int resource) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. New rows are inflated with attachToRoot false because the list
        // adds them itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        ConverterItem item = getItem(position);
        TextView ch = row.findViewById(R.id.converter_ch);
        ch.setText(String.valueOf(item.ch));
        // Every field is set on every bind, the colour included, so a recycled row shows none of
        // its previous item.
        ch.setBackgroundColor(item.chExact ? Color.rgb(40, 70, 120) : Color.rgb(150, 150, 150));
        ((TextView) row.findViewById(R.id.converter_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.converter_part)).setText(item.part);
        return row;
    }
}
