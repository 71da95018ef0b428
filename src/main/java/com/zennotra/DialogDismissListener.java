/*
 * When a() is called, the task's callback is told through l() and the dialog is dismissed.
 */
package com.zennotra;

import android.app.Dialog;

import com.google.android.gms.common.api.internal.zabw;

/**
 * When the services' update has finished: the task's failure is over and its dialog goes.
 */
public class DialogDismissListener extends zabw {
    public final ResolutionTask task;
    public final Dialog dialog;

    public DialogDismissListener(ResolutionTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public void a() {
        task.callback.l();
        // The dialog is dismissed only if it is still showing, so a dialog the user already closed
        // is left alone.
        if (dialog.isShowing()) dialog.dismiss();
    }
}
