// Stand-in for Play services' GoogleApiAvailability (com.google.android.gms.common), which can't be had
// here: the error dialogs and resolution intents a connection failure can lead to.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.api.internal.zabw;

public class GoogleApiAvailability {
    public static final String PACKAGE = "com.google.android.gms";

    /**
     * The intent that lets the user fix an error: the services' settings page for codes 1 (missing),
     * 2 (too old) and 3 (disabled); null for any other code.
     */
    public Intent getErrorResolutionIntent(Context context, int errorCode, String trackingSource) {
        // Codes 1 and 2 also lead to the app's settings page in this stub, while Play services
        // sends them to its store listing; trackingSource is ignored.
        switch (errorCode) {
            case 1:
            case 2:
            case 3:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + PACKAGE));
            default:
                return null;
        }
    }

    /**
     * Shows the error dialog; its button starts the resolution through the fragment under requestCode.
     * False when the error has no resolution.
     */
    public boolean zaa(Activity activity, LifecycleFragment fragment, int errorCode, int requestCode,
                       DialogInterface.OnCancelListener cancelListener) {
        Intent intent = getErrorResolutionIntent(activity, errorCode, "d");
        if (intent == null) return false;
        new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + errorCode)
                .setPositiveButton("Fix", (dialog, which) -> fragment.startActivityForResult(intent, requestCode))
                .setOnCancelListener(cancelListener)
                .show();
        return true;
    }

    /** Shows the "updating" dialog used while the services update themselves (error 18). */
    public static Dialog zaa(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Updating Google Play services")
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }

    /** Calls listener.a() once, when the services' package has been (re)installed. */
    public BroadcastReceiver zaa(Context context, zabw listener) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context received, Intent intent) {
                Uri data = intent.getData();
                if (data != null && PACKAGE.equals(data.getSchemeSpecificPart())) {
                    listener.a();
                    context.unregisterReceiver(this);
                }
            }
        };
        context.registerReceiver(receiver, filter);
        return receiver;
    }
}
