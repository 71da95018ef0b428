// Stand-in for a Play services internal class (com.google.android.gms.common.api.internal), which can't
// be had here: the lifecycle callback that resolves connection failures for an activity.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class zal implements DialogInterface.OnCancelListener {
    public final Activity activity;
    public final LifecycleFragment n;
    /** True while started: failures are resolved only then. */
    public boolean o;
    public final GoogleApiAvailability r;
    /** The last failure handed back unresolved, and its client id (-1 for none). */
    public ConnectionResult failedResult;
    public int failedClientId = -1;

    public zal(Activity activity, LifecycleFragment fragment, GoogleApiAvailability availability) {
        this.activity = activity;
        this.n = fragment;
        this.r = availability;
    }

    public Activity getActivity() {
        return activity;
    }

    /** A failure that could not be resolved goes back here, with its client id. */
    public void m(ConnectionResult result, int clientId) {
        this.failedResult = result;
        this.failedClientId = clientId;
    }

    /** The services were updated: the pending failure is over. */
    public void l() {
        this.failedResult = null;
        this.failedClientId = -1;
    }

    /** The user cancelled a resolution dialog: the failure stays unresolved (code 13). */
    @Override
    public void onCancel(DialogInterface dialog) {
        m(new ConnectionResult(13, null), failedClientId);
    }
}
