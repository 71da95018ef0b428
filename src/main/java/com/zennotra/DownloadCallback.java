/*
 * Bridges DownloadTask's background thread to the UI. onDownloaded posts the answer to the main
 * thread, and show parses it and updates the converter list and advice text of the current
 * Library_Fragment.
 */
package com.zennotra;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.zennotra.Valtorta.Library.Library_Fragment;
import com.zennotra.Valtorta.R;

/**
 * Takes DownloadTask's answer for the picker's reference and shows it on the main thread: the
 * matches in the converter list, else the advice text (an error when the download failed or
 * the answer could not be read, a notice when nothing matches).
 */
public class DownloadCallback {

    public final Library_Fragment.GospelPicker picker;

    public DownloadCallback(Library_Fragment.GospelPicker picker) {
        this.picker = picker;
    }

    /** Called by DownloadTask on its thread with the answer's body, or null when it failed. */
    public void onDownloaded(final String answer) {
        // The views can only be changed on the main thread, so the answer is posted there.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                show(answer);
            }
        });
    }

    public void show(String answer) {
        // An answer for a picker that is no longer on screen is dropped.
        Library_Fragment fragment = Library_Fragment.instance;
        if (fragment == null || fragment.gospelPicker != picker) return;
        ConverterData data = null;
        if (answer != null) {
            try {
                data = new ConverterData(answer);
            } catch (DataException e) {
                // An unreadable answer is logged and then handled like a failed download, with
                // data left null.
                e.printStackTrace();
            }
        }
        // The list is loaded even on failure, with null data.
        fragment.converterList.loadConverters(data);
        fragment.converterList.setVisibility(View.VISIBLE);
        // Only a null result is shown as an error; an empty array shows the no-match notice
        // instead.
        if (data == null) picker.showAdvice(R.string.err_1, true);
        else if (data.items.isEmpty()) picker.showAdvice(R.string.converter_no_match, false);
        else fragment.converterAdviceText.setVisibility(View.GONE);
    }
}
