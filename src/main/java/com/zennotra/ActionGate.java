/*
 * Decides whether a network request may go and sends it. isAllowed and check gate on connectivity,
 * and request hands a GET to ContentDownloader.fetch. submit runs a form POST itself on
 * ContentDownloader's single worker thread.
 */
package com.zennotra;

import com.zennotra.Valtorta.App;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Requests that need the network: check and isAllowed tell whether one can go now; request reads
 * a server answer (through ServerSync, like the sync), submit posts a form. Answers reach the
 * callback on the main thread; without one, App.notifySync (request) or App.dispatchResponse (submit).
 */
public class ActionGate {

    /**
     * The answer depends only on InternetUtil.isConnected, whatever the request code.
     */
    public static boolean isAllowed(int requestCode) {
        return InternetUtil.isConnected();
    }

    /** Like isAllowed, and says so when the network is missing. */
    public static boolean check(int requestCode) {
        if (isAllowed(requestCode)) return true;
        App.showError(1);
        return false;
    }

    public static void request(NetworkCallback callback, int requestCode, String url) {
        if (!isAllowed(requestCode)) {
            // Offline, the caller still gets an answer: status 1, the same code http gives for an
            // unreachable server, with no JSON.
            ContentDownloader.deliver(ContentDownloader.onMainThread(callback), requestCode, 1, null);
            return;
        }
        ContentDownloader.fetch(callback, requestCode, url);
    }

    public static void submit(NetworkCallback callback, final int requestCode, final String url, final HashMap<String, String> params) {
        // init makes sure the executor exists before it is used below.
        ContentDownloader.init();
        final NetworkCallback listener = ContentDownloader.onMainThread(callback);
        ContentDownloader.executor.execute(() -> {
            // Starts at 1, so an offline submit reports the unreachable status without touching
            // the network.
            int[] status = {1};
            JSONObject json = null;
            // A 200 body that isn't JSON comes back as status 3 through readJson, and unlike fetch
            // the answer never passes through ServerSync.
            if (isAllowed(requestCode)) json = ContentDownloader.readJson(ContentDownloader.http(url, params, status), status);
            if (listener != null) listener.onResponse(requestCode, status[0], json);
            else App.dispatchResponse(requestCode, status[0], json);
        });
    }
}
