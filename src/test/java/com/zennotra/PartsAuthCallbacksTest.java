/*
 * Tests the mode-switched callbacks around zztl, ResultHandler and ResolutionTask. send records
 * what a callback forwards, or throws RemoteException while down is set, so the failure paths can
 * be checked. Each test builds its target, pushes results or failures through every mode, and
 * checks what was forwarded, stored or logged.
 */
package com.zennotra;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.Uri;
import android.os.*;

import com.google.android.gms.common.*;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.api.internal.*;
import com.google.android.gms.internal.firebase_auth_api.*;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The play-services and auth callbacks, each mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartsAuthCallbacksTest {

    final List<Object> sent = new ArrayList<>();
    boolean down;

    /**
     * Throwing here stands for the remote end being unreachable.
     */
    void send(Object response) throws RemoteException {
        if (down) throw new RemoteException();
        sent.add(response);
    }

    @Test
    public void authAndResponseCallbacksForwardByMode() {
        zztl target = new zztl(new AuthCallbacks() {
            public void f0(zzvv r) throws RemoteException { send(r); }
            public void z0(zzwq r) throws RemoteException { send(r); }
            public void b0(String r) throws RemoteException { send(r); }
        }, new AuthLog());
        zzvv uri = new zzvv();
        zzwq token = new zzwq();
        zzxb result = new zzxb();
        // Mode 0 forwards the zzvv to f0, while mode 1 stores the zzxb in target.result instead of
        // forwarding it.
        new AuthResultCallback(target, 0).c(uri);
        new AuthResultCallback(target, 1).c(result);
        // Mode 0 forwards the token to z0, and mode 1 forwards the string in zzxh to b0.
        new ResponseCallback(target, 0).c(token);
        new ResponseCallback(target, 1).c(new zzxh("info"));
        assertEquals(List.of(uri, token, "info"), sent);
        assertSame(result, target.result);

        down = true;
        new ResponseCallback(target, 0).c(token);
        // The RemoteException does not propagate. It is written to the AuthLog as this one
        // message.
        assertEquals(List.of("RemoteException when sending token result."), target.b.messages);

        // A failure text of the form "code: message" is split into the status code and the
        // message.
        new AuthResultCallback(target, 1).b("17020: network error");
        assertEquals(17020, target.failure.getStatusCode());
        assertEquals("network error", target.failure.getStatusMessage());
        new ResponseCallback(target, 0).b("TOKEN_EXPIRED");
        // Text with no code maps to StatusMapper.ERROR.
        assertEquals(StatusMapper.ERROR, target.failure.getStatusCode());
    }

    @Test
    public void resultHandlerRunsCallbacksForTheirStateAndDeliversResults() {
        zaaz client = new zaaz();
        client.k = 2;
        int[] runs = new int[1];
        ResultHandler handler = new ResultHandler(client, Looper.getMainLooper());
        handler.handleMessage(Message.obtain(handler, 1, new ApiCallback(1) { public void run() { runs[0]++; } }));
        handler.handleMessage(Message.obtain(handler, 1, new ApiCallback(2) { public void run() { runs[0]++; } }));
        // With client.k at 2, only one of the two callbacks runs.
        assertEquals(1, runs[0]);
        assertThrows(IllegalStateException.class,
                () -> handler.handleMessage(Message.obtain(handler, 2, new IllegalStateException())));

        zacn step = new zacn();
        step.b = new zacn();
        ResultHandler chain = new ResultHandler(step, Looper.getMainLooper());
        chain.handleMessage(Message.obtain(chain, 0, null));
        // Message 0 with no object passes status 13 to the next step.
        assertEquals(13, step.b.failure.getStatusCode());
        Status failed = new Status(7, "failed");
        chain.handleMessage(Message.obtain(chain, 0, new zacc(failed)));
        // A zacc passes its own Status object on unchanged.
        assertSame(failed, step.b.failure);
        PendingResult pending = new PendingResult() { };
        chain.handleMessage(Message.obtain(chain, 0, pending));
        // A PendingResult is handed to the next step's delivered list.
        assertEquals(List.of(pending), step.b.delivered);
    }

    /**
     * Builds a ConnectionResult with the given code and resolution, and runs the task straight
     * away.
     */
    void resolve(zal callback, int code, PendingIntent fix, int clientId) {
        new ResolutionTask(callback, new ConnectionFailure(new ConnectionResult(code, fix), clientId)).run();
    }

    @Test
    public void resolutionTaskTakesTheFirstWayThatFits() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Intent> started = new ArrayList<>();
        zal callback = new zal(activity, (intent, code) -> started.add(intent.putExtra("code", code)),
                new GoogleApiAvailability());
        PendingIntent fix = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        resolve(callback, 4, fix, 3);
        // With o still false, the task does nothing at all.
        assertTrue(started.isEmpty()); // not started: nothing happens

        callback.o = true;
        resolve(callback, 4, fix, 3);
        assertSame(fix, started.get(0).getParcelableExtra("pending_intent"));
        assertEquals(3, started.get(0).getIntExtra("failing_client_id", -1));
        // The intent carries the PendingIntent and the failing client id, and is started with
        // request code 1.
        assertEquals(1, started.get(0).getIntExtra("code", -1));

        resolve(callback, 18, null, 5);
        AlertDialog updating = ShadowAlertDialog.getLatestAlertDialog();
        // The package-added broadcast for the play-services package is what dismisses the dialog
        // shown for code 18.
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + GoogleApiAvailability.PACKAGE)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(updating.isShowing());

        resolve(callback, 8, null, 6);
        assertEquals(8, callback.failedResult.getErrorCode());
        // Code 8 with no resolution is kept as the failed result, together with its client id.
        assertEquals(6, callback.failedClientId);
    }

}
