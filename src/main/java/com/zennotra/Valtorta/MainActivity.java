/*
 * Main activity that applies the saved language, builds the top bar and navigation, listens for
 * finished updates and forwards sign-in results. It publishes itself as the static instance that
 * other classes such as Track and App read. On destroy it clears that field only if no newer
 * instance has replaced it.
 */
package com.zennotra.Valtorta;

import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.zennotra.AppNavigator;
import com.zennotra.LanguageSetting;
import com.zennotra.LocaleHelper;
import com.zennotra.UserSyncListener;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.Data.OLD_Updater_Service;
import com.zennotra.Valtorta.User.UserManager;

/**
 * The main screen: TopBar over the content area, Navbar_Fragment below. It opens on the daily
 * gospels and starts the updater service.
 */
public class MainActivity extends Activity {

    public static MainActivity instance;

    public final Storage storage = new Storage();

    /** Reloads the lists when DataProvider reports a finished update. */
    public final ContentObserver updateObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            AppNavigator.instance.update();
        }
    };

    /** Where the audio screen keeps its Valtorta_MP3 folder. */
    public static class Storage {
        /** Whether downloaded tracks are looked for in the public Downloads folder instead. */
        public boolean usePublicDownloads;

        public String getRootPath() {
            // The root of shared external storage.
            return Environment.getExternalStorageDirectory().getPath();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so code run during setup can reach the activity.
        instance = this;
        // The locale is applied before setContentView, so the layout is inflated with the chosen
        // language's strings.
        LocaleHelper.setLocale(this, LanguageSetting.getLanguage());
        setContentView(R.layout.activity_main);
        new TopBar(findViewById(R.id.mainLayout));
        AppNavigator navigator = new AppNavigator(this, R.id.contentFrame);
        navigator.navbar = new Navbar_Fragment();
        getFragmentManager().beginTransaction().add(R.id.navbarContainer, navigator.navbar).commit();
        navigator.selectSection(0);
        // Registered here and removed in onDestroy, so the observer does not outlive this
        // activity.
        getContentResolver().registerContentObserver(DataProvider.updateFinishedUri, false, updateObserver);
        startService(new Intent(this, OLD_Updater_Service.class));
    }

    @Override
    public void onBackPressed() {
        AppNavigator.instance.goBack();
    }

    /** Request 12 is the sign-in started from the user screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            // Passing the activity scopes the listener: Play services drops it when the activity
            // stops.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(this, new UserSyncListener(UserManager.getInstance()));
        }
    }

    @Override
    protected void onDestroy() {
        getContentResolver().unregisterContentObserver(updateObserver);
        // The check keeps a newer activity's reference when an older one is destroyed after it.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
