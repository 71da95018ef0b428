/*
 * Shared helpers for the Robolectric tests: start StandInServer once, create the app's content
 * providers, poll with a bounded wait, and run a full sync. The wait idles the main looper on
 * every pass, so callbacks posted to the main thread run while the test thread polls. sync builds
 * on the wait: it registers a listener, starts the download and waits until the sync's answer has
 * arrived.
 */
package com.zennotra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Data.DB.DataProvider;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.StandInServer;

/**
 * For tests: the stand-in server, the manifest's providers and a bounded wait. Call startServer()
 * in @BeforeClass of every test class that runs app code: Config reads `valtorta.server` once, on
 * first use, and Robolectric keeps that class for the following test classes.
 */
public final class TestSupport {

    /**
     * Stays null until the first startServer call. It is static, so every test in the same sandbox
     * shares it.
     */
    public static StandInServer server;

    /**
     * Starts the stand-in (once per Robolectric sandbox, which has its own Config) on a free
     * 127.0.0.1 port and points `valtorta.server` at it; returns its address.
     */
    public static synchronized String startServer() {
        // The method is synchronized and checks for an existing server, so later calls only return
        // the running server's URL.
        if (server == null) {
            try {
                // Port 0 lets the system choose a free port.
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("valtorta.server", server.getUrl());
        }
        return server.getUrl();
    }

    /** Android creates these at start; Robolectric only on first use. */
    public static void createProviders() {
        startServer();
        // An earlier test's requests finish and are delivered before this test starts.
        if (ContentDownloader.executor != null) {
            try {
                // ten seconds bounds the wait, and a failure or timeout fails the test.
                ContentDownloader.executor.submit(() -> { }).get(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        // Idling the main looper delivers any results those tasks posted there.
        shadowOf(Looper.getMainLooper()).idle();
        // The second argument is the provider's authority, under which the content resolver finds
        // it.
        Robolectric.setupContentProvider(DataProvider.class, "com.zennotra.Valtorta");
        Robolectric.setupContentProvider(PicassoProvider.class, "com.zennotra.Valtorta.com.squareup.picasso");
    }

    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is ten seconds after the call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs the main looper's due work on every pass, so conditions fed by main-thread
            // callbacks can become true.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked before the deadline, so a condition that holds on the last
            // pass still counts as reached.
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
            try {
                // The wait polls every 20 ms.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** One sync from the stand-in, waited for until its answer has been applied and routed. */
    public static void sync() {
        final AtomicBoolean done = new AtomicBoolean();
        ResponseListener listener = (requestCode, result, response) -> {
            // Request code 1000 is the one the sync answers with. Answers with other codes are
            // ignored.
            if (requestCode == 1000) done.set(true);
        };
        App.register(listener);
        // download(null) starts the full sync with no callback of its own, so completion is seen
        // only through the registered listener.
        ContentDownloader.download(null);
        waitUntil(done::get);
        // Removing the listener keeps repeated syncs from piling up listeners on App.context.
        App.context.listeners.remove(listener);
    }
}
