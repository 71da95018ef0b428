/*
 * Keeps the signed-in user's state in shared preferences and exposes it through a lazily created
 * singleton. On first access, getInstance builds a Google sign-in client against
 * MainActivity.instance and starts a silent sign-in whose result goes to a UserSyncListener,
 * unless sign-in is disabled. MainActivity.instance must therefore exist before the first call.
 * saveUserFromJson writes server fields through saveUserId and Prefs, then notifyUserChanged posts
 * UiTasks.userChanged to the UI thread. The last-sync time only moves forward unless forced, which
 * clearSyncData uses to reset it to zero.
 */
package com.zennotra.Valtorta.User;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.zennotra.UiTasks;
import com.zennotra.Prefs;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.UserSyncListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager {
    static public UserManager getInstance(){
        if( UserManager.instance==null ) {
            // The instance is stored before the sign-in setup, so the nested getInstance calls
            // below return this same object instead of creating another.
            UserManager.instance = new UserManager();
            if( !App.isSignInDisabled() ) {
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                if (firebaseUser != null) {
                    firebaseUser.f0();
                }
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        // Request an ID token for the backend client and the user's email address
                        .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                        .requestEmail()
                        .build();
                // Build a GoogleSignInClient with the options specified by gso.
                UserManager.getInstance().signInClient = GoogleSignIn.getClient(MainActivity.instance, gso);
                // Restore a previous sign-in without user interaction
                UserManager.getInstance().signInClient.silentSignIn().addOnCompleteListener(MainActivity.instance, new UserSyncListener(UserManager.getInstance()));
            }
        }
        return UserManager.instance;
    }

    public static UserManager instance;
    public String apiKey = "";
    public GoogleSignInAccount account = null;
    public GoogleSignInClient signInClient;

    public List<UserListener> listeners = new ArrayList<>();

    public interface UserListener {
        void onUserChanged();
    }


    public String getApiKey(){
        return Prefs.getString("api_key", "");
    }


    public int getUserType() {
        return Prefs.getInt("user_type", 0);
    }

    static public long getLastSyncTime() {
        return Prefs.getPreferences().getLong("user_last_sync", 0L);
    }

    /**
     * Writes only when time is newer than the stored value, so an older timestamp arriving late
     * cannot move it back. For example, with 500 stored, a time of 300 is ignored unless force is
     * true.
     */
    static public void setLastSyncTime(long time, boolean force) {
        long old = getLastSyncTime();
        if( time > old || force ) {
            Prefs.putLong("user_last_sync", time);
        }
    }

    /** Drops what the app keeps of the user's own lists outside the database (the topics cache). */
    public static void clearLocalData() {
        Prefs.putString("topics", "");
    }

    /** Makes the next sync ask for all of the user's data again. */
    public static void clearSyncData() {
        setLastSyncTime(0L, true);
    }

    /**
     * "1" is both the default and the id treated as anonymous, so a missing user_id and a stored
     * "1" both count as logged out.
     */
    public boolean isLoggedIn() {
        return !Prefs.getString("user_id", "1").equals("1");
    }

    public static void notifyUserChanged() {

        if( UserManager.getInstance() != null && UserManager.getInstance().listeners != null ) {
            MainActivity.instance.runOnUiThread(UiTasks.userChanged);
        }
    }

    /**
     * Only keys present in data are overwritten, in the order below. A value of the wrong type
     * throws JSONException, which stops the remaining writes and skips the notification while the
     * earlier fields stay saved.
     */
    public static void saveUserFromJson(JSONObject data) {
        try {
            if (data.has("id")) {
                String id = data.getString("id");
                saveUserId(id);
            }
            if (data.has("api_key")) {
                String key = data.getString("api_key");
                if( key != null) {
                    Prefs.putString("api_key", key);
                }
            }
            if (data.has("type")) {
                int type = data.getInt("type");
                Prefs.putInt("user_type", type);
            }
            if (data.has("score")) {
                int score = data.getInt("score");
                Prefs.putInt("user_score", score);
            }
            if (data.has("name")) {
                String name = data.getString("name");
                Prefs.putString("user_name", name);
            }
            if (data.has("picture")) {
                String picture = data.getString("picture");
                Prefs.putString("user_pic", picture);
            }
            notifyUserChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The full id is stored. When it has more than four characters, the part after the first four
     * is parsed as the user number: "abcd42" gives 42, while "abcd0" leaves user_num unchanged. A
     * non-numeric tail throws NumberFormatException, which saveUserFromJson does not catch.
     */
    public static void saveUserId(String id) {
        if (id == null) return;
        Prefs.putString("user_id", id);
        if (id.length() > 4) {
            String number = id.substring(4);
            int num = Integer.valueOf(number);
            if( num >=1 )
                Prefs.putInt("user_num", num);
        }
    }
}
