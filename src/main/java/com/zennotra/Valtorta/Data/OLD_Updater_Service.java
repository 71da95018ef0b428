/*
 * Long-running service that starts a content download about every hour and deletes old gospels
 * through the provider's cleanOldGospels path. It registers itself with App so that download
 * results arrive in onResult, which may chain a second download or record the update time. It then
 * re-schedules every daily-sentence notification. startUpdate skips work when the action is not
 * allowed, no language is set, or the last successful run was under ten minutes ago, unless
 * forceUpdate is set.
 */
package com.zennotra.Valtorta.Data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.zennotra.ActionGate;
import com.zennotra.ContentDownloader;
import com.zennotra.DailySentence;
import com.zennotra.LanguageSetting;
import com.zennotra.ResponseListener;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class OLD_Updater_Service extends Service implements ResponseListener {

    public Context appContext;
    public SharedPreferences prefs;

    public boolean isUpdating = false;
    public boolean forceUpdate = false;
    public ScheduledExecutorService scheduler;

    public OLD_Updater_Service() {
    }

    @Override
    public void onResult(int requestCode, int result, JSONObject response) {
        isUpdating = false;
        // Code 2003 with status 200 chains straight into another startUpdate, and that path skips
        // the timestamp and notification steps.
        if (requestCode == 2003 && (result == 200))
            startUpdate();
        else {
            if (result == 200)
                prefs.edit().putInt("prefServiceLastUpd", (int) (System.currentTimeMillis() / 1000)).putInt("prefLastUpd", (int) (System.currentTimeMillis() / 1000)).commit();
            // Status 1 sets forceUpdate, so the next run bypasses the throttle. Every other status
            // clears it.
            if (result == 1)
                forceUpdate = true;
            else forceUpdate = false;
            for (DailySentence dailySentence : DailySentence.getAll(appContext))
                dailySentence.scheduleNotification(appContext);
        }
    }

    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        ContentDownloader.init();
        // Forcing the first run makes it ignore the throttle, whatever time is stored.
        forceUpdate = true;

        scheduler =
                Executors.newScheduledThreadPool(1);
        App.register(this); // Receive download answers!

        // The first run comes 3 seconds after creation and then every 3600 seconds on the
        // scheduler's single thread. Each run also purges gospels older than the provider's
        // retention period.
        scheduler.scheduleAtFixedRate
                (new Runnable() {
                    public void run() {
                        startUpdate();
                        getContentResolver().delete(Uri.parse(DataProvider.baseUri + "cleanOldGospels"), null, null); // Elimina tutti i vangeli più vecchi di x mesi
                    }
                }, 3, 60 * 60, TimeUnit.SECONDS); // ogni 1 ore
    }

    // This is the old onStart method that will be called on the pre-2.0
    // platform.  On 2.0 or later we override onStartCommand() so this
    // method will not be called.
    @Override
    public void onStart(Intent intent, int startId) {
    }


    /**
     * isUpdating is cleared on every early return. After a download starts it stays true until
     * onResult clears it.
     */
    public synchronized void startUpdate() {
        isUpdating = true;

        if (!ActionGate.isAllowed(2005)) {
            App.showToast(R.string.internet_not_connected);
            isUpdating = false; return;
        }

        int lastServiceUpdate = prefs.getInt("prefServiceLastUpd", 0);
        int nowTime = (int) (System.currentTimeMillis() / 1000);
        // A language of "none" stops the update before any timing checks.
        if (LanguageSetting.getLanguage().equals("none")) { isUpdating = false; return; }

        // Never updated before: force the update
        int lastUpdate = prefs.getInt("prefLastUpd", 0);
        if (lastUpdate == 0) forceUpdate = true;

        JSONObject requests = null;

        // Da quanto ho fatto l'ultimo aggiornamento
        int lastUpdateSince = nowTime - lastServiceUpdate;

        // Updated less than 10 minutes ago and not forced
        if (lastUpdateSince < 600 && !forceUpdate) {
            isUpdating = false; return;
        }

        // Refresh contents
        ContentDownloader.download(requests);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The service is removed from App's listener list before the scheduler stops, so no
        // further results reach it.
        App app = App.context;
        if (app != null) {
            app.listeners.remove(this);
        }
        scheduler.shutdown();
        super.onDestroy();
        this.sendBroadcast(new Intent("YouWillNeverKillMe"));
    }

    // This is the object that receives interactions from clients.
    public final IBinder mBinder = new LocalBinder();
}
