/*
 * User account and settings screen. onCreateView binds the views, builds a SettingsController,
 * fills account details from Prefs and UserManager, and registers a SessionObserver with
 * UserManager, which onDestroyView removes again. Click handlers open other fragments through
 * AppNavigator, start outside activities from MainActivity.instance, or change stored prefs. The
 * settings overlay works in three steps: showSettings loads the current values into
 * SettingsController, the spinner handlers change them, and applySettings writes them back,
 * restarting the activity when the language changes. The fragment is also the callback for batch
 * content downloads, and it shows each response as a toast or an error.
 */
package com.zennotra.Valtorta.User;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.zennotra.LocaleHelper;
import com.zennotra.DataSyncer;
import com.zennotra.CacheResetter;
import com.zennotra.AppNavigator;
import com.zennotra.Prefs;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Audio.Audio_Fragment;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.TopBar;
import com.zennotra.Valtorta.User.Topics.Topics_Fragment;
import com.zennotra.ChapterStore;
import com.zennotra.IntentFactory;
import com.zennotra.ContentDownloader;
import com.zennotra.NetworkCallback;
import com.zennotra.ActionGate;
import com.zennotra.SessionObserver;
import com.zennotra.InternetUtil;
import com.zennotra.DisplayUnits;
import com.zennotra.Localizer;
import com.zennotra.ContributeDialog;
import com.zennotra.LanguageSetting;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class User_Fragment extends Fragment implements NetworkCallback {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Stays false until onCreateView has bound the fields. Until then every bound view is still
     * null.
     */
    public boolean viewCreated=false;

    @BindView(R.id.userscoreTextView)
    public TextView userscoreTextView;
    @BindView(R.id.usertypeTextView)
    public TextView usertypeTextView;
    @BindView(R.id.usernumTextView)
    public TextView usernumTextView;
    @BindView(R.id.mp3_btn)
    public LinearLayout mp3_btn;
    @BindView(R.id.extracts_btn)
    public LinearLayout extracts_btn;
    @BindView(R.id.cleanCacheBtn)
    public TextView cleanCacheBtn;
    @BindView(R.id.downloadAllParableBtn)
    public TextView downloadAllParableBtn;
    @BindView(R.id.contributeNewView)
    public TextView contributeNewView;

    @BindView(R.id.user_upgrade_btn)
    public TextView user_upgrade_btn;

    @BindView(R.id.topics_btn)
    public LinearLayout topics_btn;

    @BindView(R.id.userInfoLayout)
    public LinearLayout userInfoLayout;

    @BindView(R.id.loginLayout)
    public LinearLayout loginLayout;

    @BindView(R.id.userPicture)
    public ConstraintLayout userPicture;

    @BindView(R.id.settingsLayout)
    public RelativeLayout settingsLayout;
    @BindView(R.id.languageSpinner)
    public Spinner languageSpinner;
    @BindView(R.id.showGospelsBeforeSpinner)
    public Spinner showGospelsBeforeSpinner;

    public View rootView;
    public SettingsController settingsController;
    public SessionObserver sessionObserver;
    /** Picasso holds its targets weakly, so the picture's target is kept here until it loads. */
    public Target pictureTarget;

    @Override
    public void onResponse(int requestId, int retCode, JSONObject content) {
        if (retCode != 200) {
            App.showError(retCode);
        } else {
            App.showToast(
                    Localizer.getString(MainActivity.instance, "net_downloading"));
        }
    }

    public void updateContributeVisibility() {
        // Returns without effect before onCreateView has bound contributeNewView, so a call from
        // outside the fragment cannot touch a null view.
        if(!viewCreated) return;

        // update flag
        boolean contributeNewFlag = Prefs.getBoolean("flag_contribute_new", false);
        if(contributeNewFlag){
            contributeNewView.setVisibility(View.VISIBLE);
        } else {
            contributeNewView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.cleanCacheBtn)
    public void cleanCacheBtn() {
        // Deletes through DataProvider's drop URI using the activity's content resolver, with no
        // selection or arguments.
        final Activity act = MainActivity.instance;
        act.getContentResolver().delete(DataProvider.dropDbUri, null,	null);
    }

    /**
     * Both close controls commit the settings, so closing the panel either way writes any pending
     * spinner choices.
     */
    @OnClick(R.id.closeSetting)
    public void closeSetting() {
        settingsController.applySettings();
    }

    @OnClick(R.id.closeSettingBtn)
    public void closeSettingBtn() {
        settingsController.applySettings();
    }

    public final void updateUserInfo(){
        // Shows either the account layout or the login layout. After that it fills name, number,
        // type and score from Prefs in both cases, so after logout the cleared defaults appear.
        // User types above 0 hide the upgrade button, and the later language check hides it for
        // "es" whatever the type.
        if(UserManager.getInstance().isLoggedIn()){
            if(UserManager.getInstance().getUserType() > 0){
                user_upgrade_btn.setVisibility(View.GONE);
            } else {
                user_upgrade_btn.setVisibility(View.VISIBLE);
            }

            userInfoLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);

            // Load Account Picture
            String accountPicture = Prefs.getString("user_pic", "");
            // The picture is requested only when a URL is stored. An empty value leaves the
            // current background as it is.
            if(!accountPicture.isEmpty()){
                RequestCreator request = Picasso.get().load(accountPicture);
                request.placeholder(R.drawable.user3);

                // 24 dp converted to pixels, so the rounded corners keep the same physical size at
                // any screen density.
                final int cornerRadius = DisplayUnits.toPixels(App.context,24);
                pictureTarget = new Target(){
                    // Clears a bitmap of the loaded image's size to transparent and draws an
                    // opaque rounded rectangle on it as a mask. It then draws the image with
                    // SRC_IN, which keeps image pixels only where the mask is opaque, so the
                    // corners outside the rounded rectangle stay transparent.
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        // Create the mask from the original drawable
                        Bitmap maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas maskCanvas = new Canvas(maskBitmap);
                        Paint paint = new Paint();
                        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        RectF rectF = new RectF(rect);
                        float roundPx = cornerRadius;
                        paint.setAntiAlias(true);
                        maskCanvas.drawARGB(0, 0, 0, 0);
                        paint.setColor(0xff424242); // Opaque color
                        maskCanvas.drawRoundRect(rectF, roundPx, roundPx, paint);

                        // Paint the bitmap with a mask on the maskBitmap
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                        maskCanvas.drawBitmap(bitmap, rect, rect, paint);
                        userPicture.setBackground(new BitmapDrawable(App.context.getResources(), maskBitmap));
                    }

                    // On failure the callback does nothing, and the background stays as it was.
                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) { }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) { }
                };
                request.into(pictureTarget);

            }

        } else {
            // Logged-out users get the default picture as a plain resource, with no rounding or
            // network load.
            userPicture.setBackgroundResource(R.drawable.user3);

            userInfoLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }

        String lang = LanguageSetting.getLanguage();
        if(lang.equals("es")) {
            user_upgrade_btn.setVisibility(View.GONE);
        }

        // Update Account
        usernumTextView.setText(Prefs.getString("user_name", "") + " (" + Prefs.getInt("user_num", 0) + ")");

        final Activity act = MainActivity.instance;
        // Only type 1 gets the reader label. Every other value shows the basic label, so 0 and 2
        // both read as basic.
        int userType = UserManager.getInstance().getUserType();
        String userTypeStr = userType == 1 ?   act.getResources().getString(R.string.user_type_reader) : act.getResources().getString(R.string.user_type_basic);
        usertypeTextView.setText(userTypeStr);
        // Concatenating with an empty string turns the score into text. setText(int) would treat
        // the number as a resource id.
        userscoreTextView.setText("" + Prefs.getInt("user_score", 0));
    }
    @OnClick(R.id.downloadAllParableBtn)
    public void downloadAllParableBtn() {
        // Makes two passes over the parable chapters. The first counts those whose content is null
        // or empty. The second joins their ids with commas and sends a request each time five have
        // collected, and at the last one. For example, 12 missing chapters give requests after the
        // 5th, 10th and 12th, carrying 5, 5 and 2 ids. Each request passes this fragment, so each
        // batch ends in onResponse.
        int downloadCount = 0, batchDownloadSize = 5;

        ArrayList<ChapterStore> chapters = ChapterStore.getAllByType(App.context, "parable");
        int total = 0;
        for(ChapterStore chapter : chapters){
            if (chapter.content == null ||
                    (chapter.content != null && chapter.content.isEmpty())) {
                total++;
            }
        }

        // When nothing is missing, no request is made and code 414 goes through onResponse to
        // App.showError.
        if(total == 0){
            onResponse(0, 414, null);
            return;
        }
        String textKeysToDwn = "";
        for(ChapterStore chapter : chapters){
            if (chapter.content == null ||
                    (chapter.content != null && chapter.content.isEmpty())) {
                if (textKeysToDwn.isEmpty())
                    textKeysToDwn = chapter.id;
                else
                    textKeysToDwn = textKeysToDwn + "," + chapter.id;

                downloadCount++;
                // Download in batches of keys
                if(downloadCount % batchDownloadSize == 0 || downloadCount == total) {
                    ContentDownloader.download(this, "Content", textKeysToDwn);
                    textKeysToDwn = "";
                }
            }
        }
    }

    @OnItemSelected(R.id.languageSpinner)
    public void languageSpinner(Spinner spinner, int position) {
        // The spinner position indexes languageValues. The locale is switched at once, but the
        // stored language preference is written only by applySettings.
        settingsController.selectedLanguage = settingsController.languageValues[position];
        LocaleHelper.setLocale(App.context, settingsController.selectedLanguage);
    }

    @OnItemSelected(R.id.showGospelsBeforeSpinner)
    public void showGospelsBeforeSpinner(Spinner spinner, int position) {
        // Only records the choice; applySettings compares it with the stored pref and saves it.
        settingsController.showGospelsBefore = settingsController.gospelsBeforeValues[position];
    }

    @OnClick(R.id.links_btn)
    public void links_btn() {
        ChapterStore chapterStore = ChapterStore.getByType(App.context, "links");
        // Does nothing when no chapter of type "links" exists. Otherwise it opens that chapter's
        // id in Content_Fragment.
        if (chapterStore == null)
            return;

        Content_Fragment.openContent("Content", -1, chapterStore.id);
    }

    @OnClick(R.id.showSettings)
    public void showSettings() {
        // Copies the stored language and gospels setting into the controller and positions both
        // spinners to match them. It then clears settingsChanged, so applySettings reacts only to
        // changes made while this panel is open.
        SettingsController controller = settingsController;
        // Open Settings View
        settingsLayout.setVisibility(View.VISIBLE);
        // Language Spinner
        controller.selectedLanguage = LanguageSetting.getLanguage();
        // Show Gospels Before Spinner
        controller.showGospelsBefore = Prefs.getInt("prefSGShowBefore", 1);

        languageSpinner.setSelection(Arrays.asList(controller.languageValues).indexOf(controller.selectedLanguage));
        // indexOf matches by value because gospelsBeforeValues holds boxed Integers. A stored
        // value that is not in the array gives -1.
        showGospelsBeforeSpinner.setSelection(Arrays.asList(controller.gospelsBeforeValues).indexOf(controller.showGospelsBefore));

        controller.settingsChanged = false;
    }

    @OnClick(R.id.topics_btn)
    public void showTopics() {
        AppNavigator nav = AppNavigator.instance;
        // When AppNavigator.instance is null, the tap is ignored. The about and extracts handlers
        // below follow the same rule.
        if(nav != null){
            nav.showFragment(new Topics_Fragment());
        }
    }

    @OnClick(R.id.showAbout)
    public void showAbout() {
        AppNavigator nav = AppNavigator.instance;
        if(nav != null){
            nav.showFragment(new About_Fragment());
        }
    }

    @OnClick(R.id.showFeedbacks)
    public void showFeedbacks() {
        // Compares the current time in seconds with the last-sent time. The feedback screen opens
        // only when at least 600 seconds have passed. For example, last sent at 1000000 and now
        // 1000500 gives 500, which is under 600, so error 206 is shown. With the default of 0 the
        // gap is large, so the first visit opens the screen.
        int lastSent = Prefs.getInt("prefFeedbackLastSent", 0);

        if(((int) (System.currentTimeMillis() / 1000L) - lastSent) >= 600){
            AppNavigator nav = AppNavigator.instance;
            if(nav != null){
                nav.showFragment(new Feedback_Fragment());
            }
        } else {
            App.showError(206);
        }
    }

    @OnClick(R.id.extracts_btn)
    public void showExtracts() {
        AppNavigator nav = AppNavigator.instance;
        if(nav != null){
            nav.showFragment(new Extracts_Fragment());
        }

    }

    @OnClick(R.id.mp3_btn)
    public void showAudios() {
        Audio_Fragment.openWithSource("LOCAL");
    }

    @OnClick(R.id.showVoteApp)
    public void showVoteApp() {
        Activity act = MainActivity.instance;
        // Connectivity is checked first, and without a connection only a toast is shown.
        if (!InternetUtil.isConnected()) {
            App.showToast(R.string.internet_not_connected);
            return;
        }

        // If no app handles the store intent, the ActivityNotFoundException leads to the web store
        // page instead.
        try {
            act.startActivity(IntentFactory.viewIntent("market://details"));
        } catch (ActivityNotFoundException anfe) {
            act.startActivity(IntentFactory.viewIntent( "https://play.google.com/store/apps/details"));
        }
    }

    @OnClick(R.id.shareApp)
    public void showShareApp() {
        String lan = LanguageSetting.getLanguage();
        // The shared text joins a language-specific site path with the store listing address.
        String contribute_url = new StringBuilder("Valtorta App: https://site.example/").append(lan).append("/app/").toString();
        Activity act = MainActivity.instance;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, act.getResources().getString(R.string.share_app));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, contribute_url + " https://play.google.com/store/apps/details?id=com.zennotra.Valtorta");
        act.startActivity(Intent.createChooser(sharingIntent, act.getResources().getString(R.string.share_app)));
    }

    @OnClick(R.id.showContribute)
    public void showContribute() {
        // The dialog is created once and reused through its static instance. commit() writes the
        // cleared "new" flag to storage at once, and the badge is hidden to match. Finally the
        // handler passes 1001 with 200 to App.dispatchResponse.
        if(ContributeDialog.instance == null){
            ContributeDialog.instance = new ContributeDialog(MainActivity.instance);
        }
        ContributeDialog.instance.show();

        // update flag
        Prefs.getPreferences().edit().putBoolean("flag_contribute_new", false).commit();
        contributeNewView.setVisibility(View.GONE);

        App.dispatchResponse(1001, 200, null);

    }

    @Override
    public void onStatus(int msgCode) {

    }
    @OnClick(R.id.showUserUpgrade)
    public void showUserUpgrade() {
        // Opens the upgrade page only when ActionGate.check(0) passes. The URL carries the
        // interface language and the user's API key. This handler uses the fragment's own
        // startActivity, not MainActivity.instance.
        if (ActionGate.check(0)) {
            String lan = LanguageSetting.getLanguage();
            String api_key = UserManager.getInstance().getApiKey();
            String url = "https://app.site.example/api/upgrade.php?ln=" + lan + "&key=" + api_key;

            Uri webpage = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            startActivity(intent);
        }
    }

    @OnClick(R.id.userLoginBtn)
    public void userLoginBtn() {
        UserManager userManager = UserManager.getInstance();
        Activity act = MainActivity.instance;
        GoogleSignInClient signInClient = userManager.signInClient;
        // The sign-in intent is started from the activity with request code 12, so its result goes
        // to that activity's onActivityResult, not to this fragment.
        act.startActivityForResult(signInClient.getSignInIntent(), 12);
    }

    @OnClick(R.id.userLogoutBtn)
    public void userLogoutBtn() {
        UserManager userManager = UserManager.getInstance();
        userManager.signInClient.signOut();
        // Stored account values and the cache are cleared before notifyUserChanged runs.
        UserManager.setLastSyncTime(0L, true);
        UserManager.saveUserId("1");
        Prefs.putString("api_key", "");
        userManager.apiKey = "";
        Prefs.putString("user_name", "");
        Prefs.putInt("user_score", 0);
        Prefs.putInt("user_type", 0);
        Prefs.putString("user_pic", "");
        MainActivity.instance.getContentResolver().delete(DataProvider.dropDbUri, null, null);
        UserManager.notifyUserChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before any field is used. SettingsController reads the fragment's
        // resources, so it is built here, while the fragment is attached. The extracts and audio
        // entries are hidden every time the view is created.
        View view = inflater.inflate(R.layout.user_fragment, container, false);
        rootView = view;

        ButterKnife.bind(this, view);
        settingsController = new SettingsController();

        settingsLayout.setVisibility(View.GONE);

        // Invisible button
        extracts_btn.setVisibility(View.GONE);
        mp3_btn.setVisibility(View.GONE);

        updateUserInfo();

        // update flag
        boolean contributeNewFlag = Prefs.getBoolean("flag_contribute_new", false);
        if(contributeNewFlag){
            contributeNewView.setVisibility(View.VISIBLE);
        } else {
            contributeNewView.setVisibility(View.GONE);
        }

        // Set only after binding and the first fill, so the call below passes its guard.
        viewCreated = true;

        // force update
        updateContributeVisibility();

        // An observer is added on every view creation and removed when the view is destroyed.
        sessionObserver = new SessionObserver(this);
        UserManager.getInstance().listeners.add(sessionObserver);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the observer added in onCreateView, so each view lifetime leaves no observer
        // registered with UserManager.
        UserManager.getInstance().listeners.remove(sessionObserver);
        super.onDestroyView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hides the top bar whenever the screen becomes visible. Hiding the fragment restores
        // nothing.
        if (!hidden) {
            TopBar.setBarVisibility(View.GONE);
        }
    }

    /**
     * Holds the pending settings between showSettings and applySettings. It reads its value arrays
     * through the outer fragment's getResources, so it must be built while the fragment is
     * attached.
     */
    public class SettingsController {
        public String selectedLanguage;
        public int showGospelsBefore;
        public boolean settingsChanged;
        public String[] languageValues;
        public Integer[] gospelsBeforeValues;

        public SettingsController() {
            languageValues = getResources().getStringArray(R.array.interface_languages_value);
            int[] intValues = getResources().getIntArray(R.array.pref_sg_before_values);
            // The int array is copied into Integer[] so that Arrays.asList yields a list of values
            // that indexOf can search. An int[] would give a one-element list holding the array
            // itself.
            gospelsBeforeValues = new Integer[intValues.length];
            int i = 0;
            for (int v : intValues)
                gospelsBeforeValues[i++] = v;
        }

        /**
         * selectedLanguage must be set first, and showSettings does this. A new language is saved
         * by id, sync state and times are reset, empty gospels are deleted through the provider,
         * and caches are cleared. Then MainActivity finishes, its static instance is cleared, and
         * the same intent is started again.
         */
        public void applySettings() {

            settingsLayout.setVisibility(View.GONE);

            if (!selectedLanguage.equals(LanguageSetting.getLanguage())) {
                Context ctx = App.context;
                int selectedLan = LanguageSetting.getLanguageId(selectedLanguage);
                Prefs.putInt("language_select", selectedLan);

                DataSyncer.reset(ctx);
                Prefs.putLong("sys_last_sync", 0L);

                UserManager.getInstance().setLastSyncTime(0L, true);
                final Activity act = getActivity();
                act.getContentResolver().delete(DataProvider.emptyGospelsUri, null,	null);
                CacheResetter.reset();

                // Restart the activity so the new language is applied
                MainActivity activity = MainActivity.instance;
                activity.finish();
                MainActivity.instance = null;
                Intent intent = activity.getIntent();
                activity.startActivity(intent);
            }

            // Compared with the stored value, which defaults to 1. Only a real change is written,
            // and only then is settingsChanged set.
            if (showGospelsBefore != Prefs.getInt("prefSGShowBefore", 1)) {
                Prefs.putInt("prefSGShowBefore", showGospelsBefore);
                settingsChanged = true;
            }

            // AppNavigator.update runs only when settingsChanged is set. A language change alone
            // does not set the flag and relies on the restart above.
            if (settingsChanged)
                AppNavigator.instance.update();
        }
    }
}
