/*
 * Click handler that leaves a permission dialog for the system app-details screen.
 */
package com.zennotra;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/** The permission dialog's settings button: closes the dialog and opens the app's settings page. */
public class OpenSettingsListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public OpenSettingsListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The dialog is dismissed first, so it is gone on return; the "package:" URI with this
        // package name picks which app's details page opens.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
