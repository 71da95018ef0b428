/*
 * Does nothing unless callback.o is true, and otherwise takes the first path that applies. It
 * either launches the result's own resolution through GoogleApiActivity, lets r handle the error
 * code when it offers a resolution intent, shows a dialog for error code 18, or reports the
 * failure back through callback.m with the client id.
 */
package com.zennotra;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleFragment;
import com.google.android.gms.common.api.internal.zal;
import com.google.android.gms.common.internal.Preconditions;

public final class ResolutionTask implements Runnable {
    public final ConnectionFailure failure;
    public final zal callback;

    public ResolutionTask(zal callback, ConnectionFailure failure) {
        this.callback = callback;
        this.failure = failure;
    }

    @Override
    public final void run() {
        if (!callback.o) return;

        ConnectionResult result = failure.connectionResult;
        if (result.hasResolution()) {
            LifecycleFragment lifecycleFragment = this.callback.n;
            Activity activity = this.callback.getActivity();

            PendingIntent resolution = result.getResolution();
            // checkNotNull throws NullPointerException when hasResolution was true but no
            // PendingIntent came back.
            Preconditions.checkNotNull(resolution);
            int clientId = this.failure.clientId;
            // Reading this static field initializes GoogleApiActivity; the value is not used.
            int unusedState = GoogleApiActivity.o;
            // The extras give GoogleApiActivity the PendingIntent to start and the failing client
            // id; request code 1 returns the outcome to the lifecycle fragment.
            Intent intent = new Intent(activity, GoogleApiActivity.class);
            intent.putExtra("pending_intent", resolution);
            intent.putExtra("failing_client_id", clientId);
            intent.putExtra("notify_manager", false);
            lifecycleFragment.startActivityForResult(intent, 1);
        } else if (callback.r.getErrorResolutionIntent(callback.getActivity(), result.getErrorCode(), null) != null) {
            callback.r.zaa(callback.getActivity(),
                    callback.n,
                    result.getErrorCode(),
                    2, callback);
        } else if (result.getErrorCode() == 18) {
            // The dialog is passed, with this task, to DialogDismissListener, which goes to r.zaa
            // together with the application context.
            final Dialog dialog = GoogleApiAvailability.zaa(callback.getActivity(), callback);
            callback.r.zaa(
                    callback.getActivity().getApplicationContext(),
                    new DialogDismissListener(this, dialog));
        } else {
            callback.m(result, this.failure.clientId);
        }
    }
}
