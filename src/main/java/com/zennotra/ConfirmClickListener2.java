/*
 * Closes the content dialog and opens the saved DailySentence in Content_Fragment, by its position
 * in Calendar_List.entries and its id.
 */
package com.zennotra;

import android.app.Dialog;
import android.view.View;

import com.zennotra.Valtorta.Calendar.Calendar_List;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;

/**
 * Confirm button of the content dialog (layoutCode 5): closes it and opens the entry in the
 * reading screen. The index is the entry's place in Calendar_List.entries, -1 for the banner
 * entry, which has no row. The list is the one the dialog was opened from; the index is looked
 * up in the shared entries.
 */
public class ConfirmClickListener2 implements View.OnClickListener {
    public final DailySentence entry;
    public final Dialog dialog;

    public ConfirmClickListener2(Calendar_List list, DailySentence entry, Dialog dialog) {
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // indexOf compares with equals and answers -1 when the entry isn't in the list, as for the
        // banner.
        Content_Fragment.openContent("Sgospel", Calendar_List.entries.indexOf(entry), String.valueOf(entry.id));
    }
}
