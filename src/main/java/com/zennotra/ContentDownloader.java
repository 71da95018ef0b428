/*
 * HTTP layer over a lazily made single daemon thread. download builds the sync and item URLs from
 * common query parameters, fetch runs each one on that thread, and http with readJson turns the
 * reply into a status and JSON. A 200 goes to ServerSync, anything else to deliver. Callbacks are
 * wrapped by onMainThread so answers post to the main looper; a null callback sends the result to
 * App.notifySync.
 */
package com.zennotra;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.User.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server, off the main thread, for the sync (request 1000) and for items by key (2000).
 * A JSON answer goes to ServerSync.sync, which stores it and hands it on; a failure goes straight
 * to the callback, or to App.notifySync when there is none. Callbacks run on the main thread.
 */
public class ContentDownloader {

    /**
     * Null until init; it has one thread, so requests run one after another in submission order.
     */
    public static ExecutorService executor;

    /**
     * Synchronized, so two first callers on different threads can't create two executors.
     */
    public static synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "ContentDownloader");
                // A daemon thread does not keep the VM from exiting while a request is pending.
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    public static String getBaseUrl() {
        return Config.baseUrl;
    }

    /** The sync: what changed since the last one. requests, when given, goes along as JSON. */
    public static void download(JSONObject requests) {
        // su is the stored last-sync time (0 after CacheResetter) and uu the user's last sync
        // time.
        String url = getBaseUrl() + "sync?" + common()
                + "&su=" + Prefs.getPreferences().getLong("sys_last_sync", 0L)
                + "&uu=" + UserManager.getLastSyncTime();
        // Encoded so the JSON's braces and quotes travel as one query value.
        if (requests != null) url += "&requests=" + Uri.encode(requests.toString());
        fetch(null, 1000, url);
    }

    /** Items of one type by key; several keys are joined by commas. */
    public static void download(NetworkCallback callback, String type, String keys) {
        // Keys are encoded as a whole, so their commas become %2C in the URL.
        fetch(callback, 2000, getBaseUrl() + "item?" + common() + "&type=" + Uri.encode(type) + "&keys=" + Uri.encode(keys));
    }

    public static String common() {
        // A missing api_key is sent as an empty value.
        return "ln=" + Uri.encode(LanguageSetting.getLanguage()) + "&api_key=" + Uri.encode(Prefs.getString("api_key", ""));
    }

    public static void fetch(NetworkCallback callback, final int requestCode, final String url) {
        init();
        final NetworkCallback listener = onMainThread(callback);
        executor.execute(() -> {
            int[] status = new int[1];
            // status starts at 0, and http always sets it to the response code, or to 1 on an
            // IOException; readJson may then turn 200 into 3.
            JSONObject json = readJson(http(url, null, status), status);
            if (status[0] == 200) {
                // Only a 200 gets here; an unparseable 200 has already become 3 and goes to
                // deliver instead.
                new ServerSync(listener, requestCode).sync(json);
            } else {
                deliver(listener, requestCode, status[0], json);
            }
        });
    }

    /** The callback's calls moved to the main thread, where the screens it updates live. */
    public static NetworkCallback onMainThread(final NetworkCallback callback) {
        // A null callback stays null, so deliver can fall back to App.notifySync.
        if (callback == null) return null;
        final Handler main = new Handler(Looper.getMainLooper());
        return new NetworkCallback() {
            @Override
            public void onResponse(int requestCode, int status, JSONObject response) {
                // Posting makes the call asynchronous: the worker thread doesn't wait for the
                // callback to run.
                main.post(() -> callback.onResponse(requestCode, status, response));
            }

            @Override
            public void onStatus(int progress) {
                main.post(() -> callback.onStatus(progress));
            }
        };
    }

    public static void deliver(NetworkCallback callback, int requestCode, int status, JSONObject json) {
        // App.notifySync is called on whatever thread calls deliver, here usually the worker.
        if (callback != null) callback.onResponse(requestCode, status, json);
        else App.notifySync(requestCode, status, json);
    }

    /** The body as JSON; an unreadable 200 answer turns the status into 3. */
    public static JSONObject readJson(String body, int[] status) {
        if (body == null) return null;
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            // Only a 200 is rewritten; an error page that isn't JSON keeps its HTTP status, so 500
            // stays 500.
            if (status[0] == 200) status[0] = 3;
            return null;
        }
    }

    /**
     * A GET, or a form POST when form is given. status[0] gets the HTTP status, or 1 when the
     * server can't be reached; the answer's body is returned (null when there is none).
     */
    public static String http(String url, Map<String, String> form, int[] status) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Waits up to 15 s to connect and 30 s on a read before an IOException, which is
            // reported as 1.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (form != null) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : form.entrySet()) {
                    // Pairs are joined by & in the map's iteration order, with each key and value
                    // URI-encoded: title "My topic" becomes title=My%20topic.
                    if (body.length() > 0) body.append('&');
                    body.append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
                }
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            status[0] = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, so their body still reaches
            // readJson.
            InputStream in = status[0] < 400 ? conn.getInputStream() : conn.getErrorStream();
            // Without a body stream the status is kept and null is returned.
            if (in == null) return null;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read answers -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            in.close();
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Any I/O failure, including a timeout or an unknown host, becomes status 1 with no
            // body.
            status[0] = 1;
            return null;
        } finally {
            // Runs on every path, freeing the connection after success or failure.
            if (conn != null) conn.disconnect();
        }
    }
}
