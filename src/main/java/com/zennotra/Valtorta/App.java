/*
 * Application subclass that publishes itself as the static context. It moves request answers, sync
 * results and toasts onto the main thread. Every static helper dereferences context, so none may
 * run before onCreate. notifySync posts twice to the same main looper, so a sync answer's
 * ResponseTask runs before the registered listeners hear of it.
 */
package com.zennotra.Valtorta;

import android.app.Application;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zennotra.Localizer;
import com.zennotra.ResponseListener;
import com.zennotra.ResponseTask;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The application. Its one instance is context; answers to requests reach the screens through
 * dispatchResponse, on the main thread.
 */
public class App extends Application {

    public static App context;

    /** Called with the answer to each sync (notifySync). */
    public final ArrayList<ResponseListener> listeners = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first thing, because statics such as SensorRegistry.Holder and Topic.toTitles read
        // it.
        context = this;
    }

    public static void register(ResponseListener listener) {
        context.listeners.add(listener);
    }

    /** Runs a ResponseTask for the answer on the main thread. */
    public static void dispatchResponse(int requestCode, int responseCode, JSONObject json) {
        // Each call makes a Handler on the main looper, so the task runs on the main thread
        // whatever thread the caller is on.
        new Handler(Looper.getMainLooper()).post(new ResponseTask(requestCode, json, responseCode));
    }

    /**
     * The answer to a sync: routed like any answer, then handed to each registered listener on the
     * main thread.
     */
    public static void notifySync(final int requestCode, final int responseCode, final JSONObject json) {
        dispatchResponse(requestCode, responseCode, json);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, after the ResponseTask posted just before it.
                for (ResponseListener listener : context.listeners) {
                    listener.onResult(requestCode, responseCode, json);
                }
            }
        });
    }

    public static void showToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Posting lets background threads show toasts, which must be created on a looper
                // thread.
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showToast(int resId) {
        showToast(localizedString(resId));
    }

    /**
     * Shows the err_&lt;code&gt; text, or "Error &lt;code&gt;" when there is none.
     */
    public static void showError(int code) {
        try {
            // The text is looked up by name, so code 17020 reads err_17020; if the lookup throws
            // NotFoundException, the bare code is shown instead.
            showToast(Localizer.getString(context, "err_" + code));
        } catch (Resources.NotFoundException e) {
            showToast("Error " + code);
        }
    }

    public static String localizedString(int resId) {
        return context.getString(resId);
    }

    /** True while the main screen exists. */
    public static boolean isActive() {
        return MainActivity.instance != null;
    }

    /** Sign-in needs the main screen: its client and listener are bound to MainActivity. */
    public static boolean isSignInDisabled() {
        // The same test as isActive, inverted.
        return MainActivity.instance == null;
    }
}
