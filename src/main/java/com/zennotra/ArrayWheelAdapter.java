/*
 * Renders each element of an array as a centred dark TextView for a wheel picker, reusing a
 * recycled TextView when one is passed in.
 */
package com.zennotra;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Wheel items from an array: each one a centred text of textSize sp. A caller that replaces
 * items tells the wheel (invalidateItemsLayout).
 */
public class ArrayWheelAdapter<T> extends BaseAdapter {

    public Context context;
    public T[] items;
    /**
     * Text size in sp, applied on every getView, so a change shows on the next redraw.
     */
    public int textSize = 24;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override public int getCount() {
        return items.length;
    }

    @Override public T getItem(int position) {
        return items[position];
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that is not a TextView is ignored and a new TextView is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.rgb(30, 30, 30));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // 6 dp of vertical padding converted to pixels; at density 2.0 that is 12 px.
        int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        // String.valueOf renders a null item as the text "null".
        view.setText(String.valueOf(items[position]));
        return view;
    }
}
