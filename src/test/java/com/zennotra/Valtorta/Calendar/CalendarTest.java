/*
 * Drives the main activity's calendar section, the daily-sentence dialogs, the poem list and the
 * about screen under Robolectric, against the server that TestSupport starts once per class. Every
 * test starts from freshly created providers and a finished sync, so the calendar opens with its
 * entries already stored. The static dialog and fragment singletons are cleared first because they
 * outlive an activity. Tests act through rows built by the adapter, clicks and broadcasts, then
 * drain the main looper with idle() before asserting. Work that ends off the main thread is
 * awaited with TestSupport.waitUntil.
 */
package com.zennotra.Valtorta.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennotra.AppNavigator;
import com.zennotra.AudioPlayer;
import com.zennotra.CalendarAdapter;
import com.zennotra.ChapterStore;
import com.zennotra.DailySentence;
import com.zennotra.DailySentenceDialog;
import com.zennotra.SentenceDialogHolder;
import com.zennotra.TestSupport;
import com.zennotra.Valtorta.Audio.Audio_Fragment;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.Poem.Poem_Fragment;
import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.TopBar;
import com.zennotra.Valtorta.User.About_Fragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Daily gospels, the daily sentence, the poem list and the about screen, from the start. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Built anew for each test; the other tests and helpers reach the screen through it and
     * through calendar.
     */
    private MainActivity activity;
    /**
     * The section AppNavigator shows once the activity has started; the helpers build and click
     * its rows.
     */
    private Calendar_Fragment calendar;

    @BeforeClass
    public static void server() {
        // Runs once for the class, so all tests in it share one server.
        TestSupport.startServer();
    }

    @Before
    public void start() {
        // Runs before the static resets and the sync so that both act on the providers of this
        // test.
        TestSupport.createProviders();
        Content_Fragment.instance = null; // the dialogs and fragments of an earlier test's activity
        DailySentenceDialog.instance = null;
        SentenceDialogHolder.dialog = null;
        // the content is synced first, so the start finds it and asks the server no more
        TestSupport.sync();
        // setup() takes the activity through create, start and resume; idle() then runs what those
        // steps posted, so the calendar fragment is attached before it is read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The cast holds only while the calendar is the section shown at start; any other section
        // fails here with a ClassCastException.
        calendar = (Calendar_Fragment) AppNavigator.instance.section;
    }

    @After
    public void finish() {
        TestSupport.sync(); // the downloads a test started end before the next test
    }

    @Test
    public void rowsOpenTheGospelTheContentDialogTheAudioAndTheShareLink() {
        // A hidden empty view shows that the synced entries were found without asking the server.
        assertEquals(View.GONE, calendar.rootView.findViewById(R.id.no_data_found).getVisibility());
        // The adapter shares the very list object held by Calendar_List.entries, so replacing an
        // element there changes the row it draws without a copy.
        assertSame(Calendar_List.entries, CalendarAdapter.items);
        // row 0 is the header; the pinned 106 became the banner
        assertEquals("The Sermon on the Mount", title(row(1)));
        // The subtitle view of a row carries the gospel reference.
        assertEquals("Mt 5:1-12", ((TextView) row(1).findViewById(R.id.subtitleTextView)).getText().toString());
        assertEquals("The wedding at Cana", title(row(2)));

        // Kept to compare by identity later. Row n draws entries.get(n - 1): the header takes row
        // 0 and the banner entry is left out of the list, so Cana on row 2 is entry 1.
        DailySentence cana = Calendar_List.entries.get(1);
        // Opening a row passes the entry's index as contentNumber: row 2 gives key 101 and number
        // 1.
        click(2);
        assertEquals("Sgospel", Content_Fragment.contentType);
        assertEquals("101", Content_Fragment.contentKey);
        assertEquals(1, Content_Fragment.contentNumber);
        // opened.get(0) is the fragment on top, the one the click pushed.
        assertSame(Content_Fragment.instance, AppNavigator.instance.opened.get(0));
        // its text is downloaded, and the calendar's entry replaced by the stored one (refreshItem)
        TestSupport.waitUntil(() -> Calendar_List.entries.get(1) != cana && Calendar_List.entries.get(1).content != null);
        // Back to the calendar, and idle() so the list is shown again before the next row is
        // clicked.
        AppNavigator.instance.goBack();
        idle();

        // 103 has layoutCode 5: its content dialog; confirm opens it with its index
        click(4);
        // getLatestDialog returns the dialog shown last, which the click on row 4 just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("A word for the journey", text(dialog, R.id.titleTextView));
        assertEquals("Tonight: a reading together in the evening.", text(dialog, R.id.contentTextView));
        // This entry's dialog shows no image frame.
        assertEquals(View.GONE, dialog.findViewById(R.id.imageFrameLayout).getVisibility());
        // Confirm both dismisses the dialog and opens the item, with the entry index 3 as its
        // number.
        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("103", Content_Fragment.contentKey);
        assertEquals(3, Content_Fragment.contentNumber);
        AppNavigator.instance.goBack();
        idle();

        // 107 has layoutCode 6: the video
        click(5);
        // The video is not opened in a fragment but handed out as an intent;
        // getNextStartedActivity takes that intent off the queue.
        assertEquals("vnd.youtube://lakeDawn0107", shadowOf(activity).getNextStartedActivity().getDataString());

        // the row buttons: kind 0 audio, kind 1 share link
        row(2).findViewById(R.id.audioBtn).performClick();
        idle();
        // Audio_Fragment.source holds the key of the row whose audio button was pressed.
        assertEquals("101", Audio_Fragment.source);
        assertTrue(AppNavigator.instance.opened.get(0) instanceof Audio_Fragment);
        row(2).findViewById(R.id.shareBtn).performClick();
        // chosen() takes the chooser that the share button started.
        Intent send = chosen();
        // The link ends with the key encoded in Base64. Base64.DEFAULT ends its output with a line
        // break, so the expected text is built with the same call rather than written out.
        assertEquals("Link: https://app.sample.example/sg/en" + Base64.encodeToString("101".getBytes(), Base64.DEFAULT),
                send.getStringExtra(Intent.EXTRA_TEXT));

        // no gospels: the empty view, and the server is asked again
        activity.getContentResolver().delete(DataProvider.emptyGospelsUri, null, null);
        calendar.refreshEntries();
        assertEquals(View.VISIBLE, calendar.rootView.findViewById(R.id.no_data_found).getVisibility());
        TestSupport.waitUntil(() -> Calendar_List.entries.size() == 5);
    }

    @Test
    public void bannerAudioBarAndPaging() {
        // The same Calendar_List object stays in place across the refreshEntries calls below.
        Calendar_List list = calendar.list;
        // a special first entry (layoutCode 4, pinned) is the banner, not a row; the bar goes clear
        assertEquals(View.VISIBLE, list.header.bannerLayout.getVisibility());
        assertEquals("Reading week", ((TextView) list.header.view.findViewById(R.id.titleTextView)).getText().toString());
        // While the banner is shown the top bar hides its title.
        assertEquals(View.GONE, calendar.topBarTitle.getVisibility());
        // The pinned 106 is the banner, so the list starts with 104.
        assertEquals(104, Calendar_List.entries.get(0).id);
        // The banner's image opens 106 with number -1, since the banner has no index in the
        // entries.
        list.header.view.findViewById(R.id.imageTmb).performClick();
        idle();
        assertEquals("106", Content_Fragment.contentKey);
        assertEquals(-1, Content_Fragment.contentNumber);
        AppNavigator.instance.goBack();
        idle();

        // without the flag it is an ordinary first row under a solid bar with its title
        ContentValues plain = new ContentValues();
        // Updating the URI with 106 appended changes that row only; refreshEntries then reads it
        // back as the ordinary first entry.
        plain.put("extras", "4000");
        activity.getContentResolver().update(Uri.parse(DataProvider.sgospelUri + "/106"), plain, null, null);
        calendar.refreshEntries();
        assertFalse(list.bannerShown);
        assertEquals(View.GONE, list.header.bannerLayout.getVisibility());
        assertEquals(View.VISIBLE, calendar.topBarTitle.getVisibility());
        assertEquals(106, Calendar_List.entries.get(0).id);

        // paging: a stop at the end loads the next page, a stop past the last loads nothing
        list.pageSize = 4;
        calendar.refreshEntries();
        assertEquals(4, list.getAdapter().getCount() - 1);
        // Stopping at the end loads the next page: six entries in all, 107 last, seven rows with
        // the header.
        endOfList(list);
        assertEquals(6, Calendar_List.entries.size());
        assertEquals(107, Calendar_List.entries.get(5).id);
        assertEquals(7, list.getAdapter().getCount());
        // A second stop at the end finds no further entries, and the count stays at six.
        endOfList(list);
        assertEquals(6, Calendar_List.entries.size());

        // the audio bar follows the player's broadcast
        assertEquals(View.GONE, list.header.audioLayout.getVisibility());
        // The receiver reads these statics when the broadcast arrives, so they are set before it
        // is sent.
        AudioPlayer.active = true;
        AudioPlayer.title = "Track";
        AudioPlayer.subtitle = "Reader";
        activity.sendBroadcast(new Intent("com.zennotra.valtorta.audio_player"));
        idle();
        // Reset once the broadcast has been handled, so later code sees an inactive player; the
        // bar keeps what it showed until the next broadcast.
        AudioPlayer.active = false;
        assertEquals(View.VISIBLE, list.header.audioLayout.getVisibility());
        // The bar joins title and subtitle with " - ".
        assertEquals("Track - Reader", list.header.audioTitle.getText().toString());
        assertEquals(View.VISIBLE, list.header.playBtn.getVisibility());
        assertEquals(View.GONE, list.header.pauseBtn.getVisibility());
    }

    @Test
    public void dailySentenceDialogSharesTextAndLinkAndOpens() throws Exception {
        Calendar_List.CalendarHeader header = calendar.list.header;
        // Shown because a daily sentence is stored.
        assertEquals(View.VISIBLE, header.dailySentenceLayout.getVisibility());
        header.dailySentenceLayout.performClick();
        idle(); // ButterKnife lets the next click through only after this
        // Showing the dialog sets its static instance; the later clicks in this test refill this
        // same object.
        DailySentenceDialog dialog = DailySentenceDialog.instance;
        assertTrue(dialog.isShowing());
        // the sentence is the text before "(", the reference the text inside the parentheses
        assertEquals("Blessed are the pure in heart, for they shall see God.", text(dialog, R.id.contentTextView).trim());
        assertEquals("Mt 5:8", text(dialog, R.id.subtitleTextView));

        dialog.findViewById(R.id.btn_share_text).performClick();
        Intent send = chosen();
        // Shared text puts the sentence first and the reference in parentheses after it.
        assertEquals("Blessed are the pure in heart, for they shall see God. (Mt 5:8)", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Sentence of the day", send.getStringExtra(Intent.EXTRA_SUBJECT));
        dialog.findViewById(R.id.btn_share_link).performClick();
        // The link ends with the stored id "daily_sentence" in Base64, with the line break that
        // Base64.DEFAULT appends.
        assertEquals("Sentence of the day: https://sentences.example/en/frase-del-giorno/" + Base64.encodeToString("daily_sentence".getBytes(), Base64.DEFAULT),
                chosen().getStringExtra(Intent.EXTRA_TEXT));

        // Open dismisses the first dialog and shows a second one, kept in
        // SentenceDialogHolder.dialog, with the same sentence and reference.
        dialog.findViewById(R.id.btn_open).performClick();
        assertFalse(dialog.isShowing());
        SentenceDialogHolder open = SentenceDialogHolder.dialog;
        assertTrue(open.isShowing());
        assertEquals("Blessed are the pure in heart, for they shall see God.", text(open, R.id.contentTextView).trim());
        assertEquals("Mt 5:8", text(open, R.id.subtitleTextView));

        // a sentence without a reference: all of it is the sentence; "null" hides the header
        save("daily_sentence", "<b>Love</b> one another");
        header.dailySentenceLayout.performClick();
        idle();
        assertEquals("Love one another", text(dialog, R.id.contentTextView));
        assertEquals("", text(dialog, R.id.subtitleTextView));
        // With "(" but no ")", the text before the parenthesis is the sentence and the reference
        // stays empty.
        save("daily_sentence", "<b>Love</b> one another (Jn 13:34");
        header.dailySentenceLayout.performClick();
        idle();
        dialog.findViewById(R.id.btn_open).performClick();
        assertEquals("Love one another", text(open, R.id.contentTextView).trim());
        assertEquals("", text(open, R.id.subtitleTextView));
        save("daily_sentence", "null");
        // The literal text "null" counts as no sentence, so refreshDailySentence hides the layout.
        header.refreshDailySentence();
        assertEquals(View.GONE, header.dailySentenceLayout.getVisibility());
    }

    @Test
    public void anActivityMadeAgainOpensTheSentenceInItsOwnDialogs() {
        // The first activity opens the sentence in its own dialogs, so the statics now point at
        // dialogs built over it.
        calendar.list.header.dailySentenceLayout.performClick();
        idle();
        DailySentenceDialog.instance.findViewById(R.id.btn_open).performClick();
        SentenceDialogHolder.dialog.dismiss();
        // e.g. rotated: the new activity's header opens the sentence in dialogs over itself
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ((Calendar_Fragment) AppNavigator.instance.section).list.header.dailySentenceLayout.performClick();
        idle();
        // The dialog's context wraps the new activity, which shows that the dialog was built again
        // for that activity rather than reused.
        assertSame(again, ((ContextWrapper) DailySentenceDialog.instance.getContext()).getBaseContext());
        DailySentenceDialog.instance.findViewById(R.id.btn_open).performClick();
        assertTrue(SentenceDialogHolder.dialog.isShowing());
        assertSame(again, ((ContextWrapper) SentenceDialogHolder.dialog.getContext()).getBaseContext());
    }

    @Test
    public void poemListOpensAChapterAndAboutShowsTheStoredText() {
        // The poem button makes the poem list the section shown.
        activity.findViewById(R.id.btnPoem).performClick();
        idle();
        Poem_Fragment poem = (Poem_Fragment) AppNavigator.instance.section;
        assertEquals(View.GONE, poem.rootView.findViewById(R.id.no_data_found).getVisibility());
        assertEquals(3, poem.list.getCount());
        // Position 1 is built by the adapter with no view to reuse, and its title is kept to
        // compare with the stored chapter that opens.
        View row = poem.list.getAdapter().getView(1, null, poem.list);
        String title = ((TextView) row.findViewById(R.id.titleTextView)).getText().toString();
        // The click passes position 1 and id 1, as the list would for a touch on that row.
        poem.list.performItemClick(row, 1, 1);
        idle();
        assertEquals("Content", Content_Fragment.contentType);
        // The opened key is the slug of the stored chapter whose title the row showed.
        assertEquals(title, ChapterStore.getBySlug(activity, Content_Fragment.contentKey).title);
        assertEquals("poem", ChapterStore.getBySlug(activity, Content_Fragment.contentKey).type);
        assertNotNull(Content_Fragment.instance);
        // Each poem slug is passed as the selection string; updateEmptyView then reads the now
        // empty store.
        for (int i = 1; i <= 3; i++) activity.getContentResolver().delete(DataProvider.content2Uri, "poem_" + i, null);
        poem.updateEmptyView();
        assertEquals(View.VISIBLE, poem.rootView.findViewById(R.id.no_data_found).getVisibility());
        assertEquals(0, poem.list.getCount());

        // Switches to the user section first, since the about button belongs to it.
        activity.findViewById(R.id.btnUser).performClick();
        idle();
        activity.findViewById(R.id.about_btn).performClick();
        idle();
        About_Fragment about = (About_Fragment) AppNavigator.instance.opened.get(0);
        assertTrue(about.contentTextView.getText().toString().startsWith("About this app"));
        assertEquals("Version 1.7.3 (249)", about.text_about.getText().toString());
        // Opening about sets the shared top bar title.
        assertEquals("About", TopBar.instance.topBarTitle.getText().toString());
        about.foundationLogo.performClick();
        // The logo hands a view intent to the system instead of opening a fragment.
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://foundation.example/en/", link.getDataString());
    }

    /**
     * Stores a JSON object whose id and type are the same string and whose text is under "c"; the
     * daily-sentence checks use it to change the stored sentence.
     */
    private void save(String id, String content) throws Exception {
        ChapterStore.saveJson(activity, new JSONObject().put("id", id).put("type", id).put("c", content));
    }

    /** The list's row at this position (0 is the header), as the adapter draws it. */
    private View row(int position) {
        // A row built with no view to reuse is a new view, not one on screen, so assertions read
        // the adapter's output and clicks reach its listeners.
        ListView list = calendar.list;
        return list.getAdapter().getView(position, null, list);
    }

    private void click(int position) {
        // The position doubles as the row id; idle() runs the navigation the click posts.
        calendar.list.performItemClick(row(position), position, position);
        idle();
    }

    /**
     * Reports the last three rows as visible and then an idle stop, as a fling to the end would:
     * with seven rows the first visible row is 4.
     */
    private static void endOfList(Calendar_List list) {
        int total = list.getAdapter().getCount();
        list.onScroll(list, total - 3, 3, total);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The intent inside the chooser that was started last. */
    private Intent chosen() {
        // Each call takes one intent off the queue, so every share in a test needs its own call.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.titleTextView)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks now due on the paused main looper; delayed ones stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
