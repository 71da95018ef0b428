/*
 * A dialog with no title and the sentence_dialog layout that back can dismiss; one instance is
 * kept in a static field.
 */
package com.zennotra;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.zennotra.Valtorta.R;

/**
 * The dialog that shows the daily sentence on its own (SentenceActionListener mode 2). One
 * instance is kept in dialog and refilled on each open.
 */
public class SentenceDialogHolder extends Dialog {
    public static SentenceDialogHolder dialog;

    public SentenceDialogHolder(Activity activity) {
        super(activity);
        // The title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sentence_dialog);
        setCancelable(true);
    }
}
