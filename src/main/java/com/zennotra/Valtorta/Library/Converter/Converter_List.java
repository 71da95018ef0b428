/*
 * Fills a list view with converter entries and sizes it tall enough to show every row.
 * loadConverters rebuilds the static items list from a ConverterData, copying the "ch", "title",
 * "part" and "ch_exact" fields of each node into a ConverterItem, then notifies the adapter and
 * sets the view's height to one fixed row height per item. The items list and adapter are static,
 * so all instances share the same rows, and the adapter notified is the one made by the most
 * recently built instance.
 */
package com.zennotra.Valtorta.Library.Converter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zennotra.Valtorta.R;
import com.zennotra.ConverterAdapter;
import com.zennotra.ConverterData;
import com.zennotra.ConverterItem;
import com.zennotra.ConverterNode;
import com.zennotra.DataException;
import com.zennotra.DisplayUnits;

import java.util.ArrayList;

public class Converter_List extends ListView {

    public static ConverterAdapter adapter;
    public static ArrayList<ConverterItem> items = new ArrayList<>();

    public Converter_List(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setDividerHeight(0);
        // The adapter wraps the static items list directly, so clearing or adding to items and
        // then notifying is enough to refresh the rows.
        adapter = new ConverterAdapter(context, items, R.layout.converter_list_item);
        setAdapter(adapter);
    }

    public void loadConverters(ConverterData converters) {
        items.clear();
        if(converters!=null) {
            // A DataException on any node ends the loop, and rows added before it stay in the list
            // and are shown.
            try {
                for (int i = 0; i < converters.items.size(); i++) {
                    ConverterNode item = converters.items.get(i).toObject();
                    items.add(new ConverterItem(item.fields.get("ch").asInt(), item.fields.get("title").asString(), item.fields.get("part").asString(), item.fields.get("ch_exact").asBoolean()));
                }
            } catch (DataException e) {
                e.printStackTrace();
            }
        }
        adapter.notifyDataSetChanged();

        // Each row counts as DisplayUnits.toPixels(84); with three items and the divider height of
        // 0 set in the constructor, the height is three times that value.
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            height += (DisplayUnits.toPixels(getContext(), 84));
        }
        // getLayoutParams is used without a null check, so the view must already sit in a parent
        // layout when loadConverters runs.
        ViewGroup.LayoutParams params = getLayoutParams();
        // There is one divider between each pair of rows, so the count minus one dividers are
        // added.
        height += (adapter.getCount() - 1) * getDividerHeight();
        params.height = height;
        setLayoutParams(params);
        requestLayout();
    }
}
