/*
 * A click listener holding an activity and a dialog; a click dismisses the dialog.
 */
package com.zennotra;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/** Closes the permission dialog when its body is tapped. */
public class DismissDialogListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public DismissDialogListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
