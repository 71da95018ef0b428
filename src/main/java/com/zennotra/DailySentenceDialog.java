/*
 * A reusable dialog for the daily sentence. Each of its three buttons gets a
 * SentenceActionListener holding this dialog, so the listener can read the sentence field when
 * tapped.
 */
package com.zennotra;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.zennotra.Valtorta.R;

/**
 * The daily sentence with its reference, and three buttons: share the text, share the link, open
 * it in its own dialog. One instance is kept and reused; Calendar_List fills it before showing.
 */
public class DailySentenceDialog extends Dialog {
    public static DailySentenceDialog instance;

    /**
     * Set before the dialog is shown; the listeners read it at tap time, not at construction.
     */
    public ChapterStore sentence;

    public DailySentenceDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.daily_sentence_dialog);
        setCancelable(true);
        // The last argument selects the action: 0 shares the text, 1 shares the link, 2 opens the
        // sentence.
        findViewById(R.id.btn_share_text).setOnClickListener(new SentenceActionListener(this, activity, 0));
        findViewById(R.id.btn_share_link).setOnClickListener(new SentenceActionListener(this, activity, 1));
        findViewById(R.id.btn_open).setOnClickListener(new SentenceActionListener(this, activity, 2));
    }
}
