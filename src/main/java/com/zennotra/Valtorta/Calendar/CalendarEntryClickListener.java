/*
 * Handles a tap on the calendar banner image. An entry with layout code 5 opens the
 * optional-content dialog over the header's list. Any other entry opens its content page by id.
 */
package com.zennotra.Valtorta.Calendar;

import android.view.View;

import com.zennotra.DailySentence;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;

public class CalendarEntryClickListener implements View.OnClickListener {
    public final Calendar_List.CalendarHeader header;
    public final DailySentence entry;

    public CalendarEntryClickListener(Calendar_List.CalendarHeader header,DailySentence entry) {
        this.header = header;
        this.entry = entry;
    }

    @Override
    public void onClick(View clickedView) {
        if (entry.layoutCode == 5) {
            Calendar_List.showContentDialog(header.getList(),entry);
        }
        else {
            Content_Fragment.openContent("Sgospel",-1,String.valueOf(entry.id));
        }
    }
}
