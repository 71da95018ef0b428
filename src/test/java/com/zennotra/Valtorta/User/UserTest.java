/*
 * Exercises the user screen against the test server: login with and without an account, settings
 * for gospels in advance and language, batched parable downloads, the feedback form's checks and
 * ten-minute lock, a messenger link with no handling app, and listener cleanup. Each test
 * recreates the providers, builds MainActivity and opens the user tab. Server work is awaited by
 * polling shared state, or by a barrier task on ContentDownloader's single-thread executor.
 * Spinner changes are pushed straight into their listeners.
 */
package com.zennotra.Valtorta.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennotra.AppNavigator;
import com.zennotra.ChapterStore;
import com.zennotra.ContentDownloader;
import com.zennotra.LanguageSetting;
import com.zennotra.Prefs;
import com.zennotra.TestSupport;
import com.zennotra.Valtorta.Calendar.Calendar_List;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The user screen's account, settings and downloads, and the feedback form. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    MainActivity activity;
    User_Fragment user;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void start() {
        TestSupport.createProviders();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnUser).performClick();
        idle();
        // AppNavigator.instance.section holds the section currently shown, here the User_Fragment.
        user = (User_Fragment) AppNavigator.instance.section;
    }

    @Test
    public void accountComesWithTheSyncLoginFindsNoAccountLogoutClearsIt() {
        assertEquals(View.VISIBLE, user.loginLayout.getVisibility());
        click(R.id.login_btn);
        // A cancelled result with no data is fed back to the login activity that was started, so
        // no account is created.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertNull(UserManager.getInstance().account);
        assertEquals(View.VISIBLE, user.loginLayout.getVisibility());

        // With an api_key stored, the sync's answer carries account details, which fill the
        // user-info layout.
        Prefs.putString("api_key", "test-key");
        TestSupport.sync();
        TestSupport.waitUntil(() -> user.userInfoLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, user.loginLayout.getVisibility());
        // The first field shows the name followed by the user number in parentheses.
        assertEquals("Ann Reader (42)", text(user.usernumTextView));
        assertEquals(activity.getString(R.string.user_type_reader), text(user.usertypeTextView));
        assertEquals("7", text(user.userscoreTextView));

        click(R.id.logoutBtn);
        idle();
        assertEquals(View.VISIBLE, user.loginLayout.getVisibility());
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Both reads default to "x", so the joined text is empty only if both keys are stored as
        // empty strings rather than removed.
        assertEquals("", Prefs.getString("api_key", "x") + Prefs.getString("user_name", "x"));
        // A default of -1 tells a reset to 0 apart from a missing key.
        assertEquals(0, Prefs.getInt("user_score", -1));
    }

    @Test
    public void settingsStoreGospelsInAdvanceAndALanguageRestartsTheApp() {
        TestSupport.sync();
        TestSupport.waitUntil(() -> Calendar_List.entries.size() == 5);
        // A stored value of 3 shows at spinner position 3, while selecting position 5 stores 7, so
        // positions and stored values are not the same numbers.
        Prefs.putInt("prefSGShowBefore", 3);
        click(R.id.settings_btn);
        assertEquals(View.VISIBLE, user.settingsLayout.getVisibility());
        assertEquals(0, user.languageSpinner.getSelectedItemPosition());
        assertEquals(3, user.showGospelsBeforeSpinner.getSelectedItemPosition());

        select(user.showGospelsBeforeSpinner, 5);
        click(R.id.closeBtn);
        assertEquals(View.GONE, user.settingsLayout.getVisibility());
        assertEquals(7, Prefs.getInt("prefSGShowBefore", 0));
        // One more day ahead adds one calendar entry, from five to six.
        TestSupport.waitUntil(() -> Calendar_List.entries.size() == 6);

        click(R.id.settings_btn);
        assertEquals(5, user.showGospelsBeforeSpinner.getSelectedItemPosition());
        // Requests are cleared so the later wait can only match the restart's sync.
        TestSupport.server.requests.clear();
        select(user.languageSpinner, 1);
        click(R.id.closeBtn);
        // Position 1 sets the language to "it"; closing then finishes the activity, starts a new
        // MainActivity and syncs with ln=it.
        assertEquals("it", LanguageSetting.getLanguage());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.waitUntil(() -> String.valueOf(TestSupport.server.requests).contains("sync?ln=it"));
    }

    @Test
    public void parablesDownloadInBatchesOfFiveAnd414WhenNoneIsMissing() throws Exception {
        settle();
        Context ctx = activity;
        for (ChapterStore p : ChapterStore.getAllByType(ctx, "parable")) {
            // Every known parable is re-inserted with text, so none is missing and the download
            // answers with the "Error 414" toast.
            ctx.getContentResolver().insert(DataProvider.content2Uri, new ChapterStore(p.id, p.type, p.title, p.sourceId, "text", p.date, p.order, p.time).toContentValues());
        }
        click(R.id.downloadAllParableBtn);
        idle();
        assertEquals("Error 414", ShadowToast.getTextOfLatestToast());

        for (int i = 1; i <= 12; i++) {
            // Twelve parables are added with empty text except p7. The missing eleven go in
            // batches of five: p1 to p5, then p6 and p8 to p11 skipping p7, then p12; %2C is the
            // URL-encoded comma.
            ctx.getContentResolver().insert(DataProvider.content2Uri, new ChapterStore("p" + i, "parable", "P" + i, "", i == 7 ? "text" : "", "", 100 + i, 0).toContentValues());
        }
        TestSupport.server.requests.clear();
        click(R.id.downloadAllParableBtn);
        // The count includes the earlier 414 toast from this test.
        TestSupport.waitUntil(() -> ShadowToast.shownToastCount() == 4);
        List<String> keys = new ArrayList<>();
        // The request list is copied so requests still arriving do not disturb the loop; the regex
        // strips everything up to and including "keys=".
        for (String request : new ArrayList<>(TestSupport.server.requests)) {
            if (request.contains("type=Content")) keys.add(request.replaceAll(".*keys=", ""));
        }
        assertEquals("[p1%2Cp2%2Cp3%2Cp4%2Cp5, p6%2Cp8%2Cp9%2Cp10%2Cp11, p12]", keys.toString());
    }

    @Test
    public void feedbackNeedsBothFieldsIsSentAndThenLockedForTenMinutes() {
        click(R.id.support_btn);
        Feedback_Fragment feedback = Feedback_Fragment.instance;
        // The progress dialog is static; clearing it shows that the empty form never creates one.
        Feedback_Fragment.progressDialog = null;
        feedback.sendButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.feedback_err_1), ShadowToast.getTextOfLatestToast());
        assertNull(Feedback_Fragment.progressDialog);

        feedback.emailField.setText("ann@example.org");
        feedback.feedbackField.setText("Thank you");
        feedback.sendButton.performClick();
        // The progress dialog shows at once on send; the answer then closes it and disables the
        // button.
        assertTrue(Feedback_Fragment.progressDialog.isShowing());
        TestSupport.waitUntil(() -> !feedback.sendButton.isEnabled());
        assertFalse(Feedback_Fragment.progressDialog.isShowing());
        assertEquals(activity.getString(R.string.feedback_ok), ShadowToast.getTextOfLatestToast());

        feedback.closeBtn();
        idle();
        click(R.id.support_btn);
        // Within the lock, nothing is opened and the err_206 toast is shown instead.
        assertTrue(AppNavigator.instance.opened.isEmpty());
        assertEquals(activity.getString(R.string.err_206), ShadowToast.getTextOfLatestToast());
        // The last-sent time is in seconds, so subtracting 600 backdates it by exactly ten
        // minutes, which is enough to open the form again.
        Prefs.putInt("prefFeedbackLastSent", (int) (System.currentTimeMillis() / 1000) - 600);
        click(R.id.support_btn);
        assertTrue(AppNavigator.instance.opened.get(0) instanceof Feedback_Fragment);
    }

    @Test
    public void messengerLinkWithNoAppForItKeepsTheFeedbackScreen() {
        click(R.id.support_btn);
        // checkActivities(true) makes a start with no matching activity throw; the finally block
        // restores the default and drains the looper even if the click throws.
        shadowOf(activity.getApplication()).checkActivities(true);
        try {
            Feedback_Fragment.instance.rootView.findViewById(R.id.telegramButton).performClick();
        } finally {
            shadowOf(activity.getApplication()).checkActivities(false);
            idle();
        }
        assertTrue(AppNavigator.instance.opened.get(0).isVisible());
    }

    @Test
    public void aDestroyedUserScreenIsNoLongerToldOfUserChanges() {
        // The listener list belongs to the UserManager singleton, shared by every activity, so the
        // second activity's user screen adds one and destroying it must take that one away again.
        List<UserManager.UserListener> listeners = UserManager.getInstance().listeners;
        int before = listeners.size();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        second.get().findViewById(R.id.btnUser).performClick();
        idle();
        assertEquals(before + 1, listeners.size());
        second.destroy();
        assertEquals(before, listeners.size());
    }

    void click(int id) {
        user.rootView.findViewById(id).performClick();
        idle();
    }

    /** Lets the syncs started so far (one download thread) be applied. */
    static void settle() throws Exception {
        idle();
        // With a single download thread, waiting on this empty task means every sync queued before
        // it has run; the surrounding idles apply their results on the main thread.
        ContentDownloader.executor.submit(() -> { }).get();
        idle();
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The listener is called directly so the handler runs now, without waiting for the spinner
        // to report the change itself.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(TextView v) {
        return v.getText().toString();
    }
}
