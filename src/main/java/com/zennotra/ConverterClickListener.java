/*
 * Reacts to a tap in the converter list by opening the reading screen for the tapped match's
 * chapter under the picker's current reference.
 */
package com.zennotra;

import android.view.View;
import android.widget.AdapterView;

import com.zennotra.Valtorta.ContentsView.Content_Fragment;
import com.zennotra.Valtorta.Library.Converter.Converter_List;
import com.zennotra.Valtorta.Library.Library_Fragment;

/**
 * A tapped match opens in the reading screen as ConverterContent: the picker's reference with
 * the match's chapter (downloaded as "<reference>_<ch>").
 */
public class ConverterClickListener implements AdapterView.OnItemClickListener {

    public final Library_Fragment.GospelPicker picker;

    public ConverterClickListener(Library_Fragment.GospelPicker picker) {
        this.picker = picker;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's position indexes Converter_List.items, so the list must show exactly
        // that list in the same order.
        Content_Fragment.openContent("ConverterContent", Converter_List.items.get(position).ch, picker.reference);
    }
}
