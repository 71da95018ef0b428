/*
 * Opens the reading screen through Content_Fragment.openContent, as the lists do, and checks what
 * it shows and keeps under Robolectric with TestSupport's server: stored texts shown without a
 * download, missing ones downloaded and stored, errors and retry, text settings kept in Prefs,
 * reading modes, the seek bar and the saved position, and night mode driven by the light sensor.
 * Each test clears the static fragment, builds a fresh activity and syncs, then destroys the
 * activity at the end. open() waits until the fragment has either shown its text or offered a
 * retry; tap() clicks a button in the fragment's view and drains the main looper.
 */
package com.zennotra.Valtorta.ContentsView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.zennotra.AppNavigator;
import com.zennotra.ChapterStore;
import com.zennotra.Config;
import com.zennotra.ContentDownloader;
import com.zennotra.Prefs;
import com.zennotra.ResponseTask;
import com.zennotra.SensorRegistry;
import com.zennotra.TestSupport;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The reading screen, opened as the lists open it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * Kept so close() can take this test's activity through its teardown.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void start() {
        TestSupport.createProviders();
        Content_Fragment.instance = null; // a fragment of an earlier test's activity
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The sync runs after start, so the providers hold the synced content before any item is
        // opened.
        TestSupport.sync();
    }

    @After
    public void close() {
        // Pause, stop and destroy run in turn, so the activity and the fragment it holds do not
        // outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void storedItemsOpenWithoutDownload() {
        // A stored item is shown after idle() alone, without waiting for a download.
        Content_Fragment.openContent("prayer", 0, "prayer_1");
        idle();
        Content_Fragment f = Content_Fragment.instance;
        // A prayer opens with the content type "Content".
        assertEquals("Content", Content_Fragment.contentType);
        assertEquals(View.GONE, f.loading_panel.getVisibility());
        // The text is the title, a blank line, the body, then a blank line.
        assertEquals("Morning prayer\n\nAt the start of this day I give thanks for the light.\n\n", text(f));
        // The short prayer fits one page; prayers show no share button.
        assertEquals(1, f.mViewPager.contentLayout.getCount());
        assertEquals(View.GONE, f.btn_share.getVisibility());

        // Opening a second item reuses the fragment already shown.
        Content_Fragment.openContent("Extract", 0, "2.3-4");
        idle();
        assertSame(f, Content_Fragment.instance);
        assertTrue(text(f).startsWith("Pure in heart\n\n"));
    }

    @Test
    public void missingTextIsDownloaded() {
        // open() waits for the download, so the text is already shown when it returns.
        Content_Fragment f = open("parable", 0, "parable_1");
        assertTrue(text(f), text(f).startsWith("The sower\n\nA sower went out"));
        assertEquals(View.VISIBLE, f.btn_read.getVisibility());
        assertEquals(View.VISIBLE, f.btn_share.getVisibility());
        // The downloaded text is also stored under the slug.
        assertTrue(ChapterStore.getBySlug(activity, "parable_1").content.contains("A sower"));
        // The read button is dimmed to 0.3 until the bookmark button marks the chapter read, which
        // sets it to 1.
        assertEquals(0.3f, f.btn_read.getAlpha(), 0.001f);
        tap(f, R.id.btn_bookmark);
        assertTrue(ChapterStore.getBySlug(activity, "parable_1").isRead());
        assertEquals(1f, f.btn_read.getAlpha(), 0.001f);
        tap(f, R.id.btn_share);
        // The chooser's inner intent carries the share text, which includes the parable share
        // path.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(Config.parableSharePath));

        // A gospel opened with number -1 as the banner does, a chapter by its numbered key, and a
        // converter match whose key is the escaped reference ("%20" stands for the space in "Mt
        // 5:8"); the match ends with the note on the matching verse.
        f = open("Sgospel", -1, "101");
        assertTrue(text(f), text(f).startsWith("The wedding at Cana\n\n"));
        f = open("Chapter", 0, "2.3");
        assertTrue(text(f), text(f).startsWith("2. On the mountain\n\n"));
        f = open("ConverterContent", 2, "Mt%205:8");
        assertTrue(text(f), text(f).startsWith("2. On the mountain\n\n"));
        assertTrue(text(f), text(f).endsWith("Mt 5:8: Blessed are the pure in heart"));
    }

    @Test
    public void aParableStoredWithNoTextIsDownloaded() {
        // The row exists with null content, which still triggers a download on open.
        activity.getContentResolver().insert(DataProvider.content2Uri,
                new ChapterStore("parable_1", "parable", "The sower", "Mt 13:3-9", null, "2024-01-10", 1, 0).toContentValues());
        Content_Fragment f = open("parable", 0, "parable_1");
        assertTrue(text(f), text(f).startsWith("The sower\n\nA sower went out"));
    }

    @Test
    public void failedDownloadShowsTheErrorAndRetryLoadsIt() {
        // Extract 1.1 fails with 404, so the loading text shows err_404 and the retry button
        // appears.
        Content_Fragment f = open("Extract", 0, "1.1");
        assertEquals(activity.getString(R.string.err_404), f.textView_downloading.getText().toString());
        assertEquals(View.VISIBLE, f.btn_retry.getVisibility());

        HashMap<String, String> form = new HashMap<>();
        form.put("ref", "1.1");
        form.put("title", "Saved elsewhere");
        // The form is sent to Config.EXTRACT_PATH before retrying; the retried answer then carries
        // the posted title.
        ContentDownloader.http(Config.EXTRACT_PATH, form, new int[1]);
        try {
            f.btn_retry.performClick();
            TestSupport.waitUntil(() -> f.loading_panel.getVisibility() == View.GONE);
            assertEquals(View.GONE, f.btn_retry.getVisibility());
            assertTrue(text(f).startsWith("Saved elsewhere\n\n"));
        } finally {
            form.clear();
            form.put("id", "1.1");
            ContentDownloader.http(Config.EXTRACT_PATH, form, new int[1]);
        }
        // a code with no err_ text
        new ResponseTask(2000, null, 418).run();
        assertEquals("Error 418", f.textView_downloading.getText().toString());
    }

    @Test
    public void settingsKeepTheirLimitsAndComeBackOnTheNextOpen() {
        Content_Fragment f = open("prayer", 0, "prayer_1");
        // Fifteen steps up stop at 24, both in Prefs and in the pager's text size; fifteen steps
        // down stop at 11.
        for (int i = 0; i < 15; i++) tap(f, R.id.btn_zoom_up);
        assertEquals(24, Prefs.getInt("text_size", 0));
        assertEquals(24, f.mViewPager.contentLayout.textSize);
        for (int i = 0; i < 15; i++) tap(f, R.id.btn_zoom_down);
        assertEquals(11, Prefs.getInt("text_size", 0));
        tap(f, R.id.btn_back_2);
        tap(f, R.id.btn_linespace_4);
        tap(f, R.id.btn_mode_1);
        tap(f, R.id.btn_night_day);
        tap(f, R.id.btn_fonts);
        Dialog fonts = ShadowDialog.getLatestDialog();
        fonts.findViewById(R.id.btn_font_2).performClick();
        // Confirm applies the chosen font; the second fragment below must read every choice back
        // from Prefs.
        fonts.findViewById(R.id.btn_confirm).performClick();

        AppNavigator.instance.goBack();
        idle();
        // A new fragment: background 2, line spacing 1.8 for button 4, reading mode 1, night on,
        // and font 2 as Typeface.SERIF in both text views.
        Content_Fragment g = open("prayer", 0, "prayer_1");
        assertNotSame(f, g);
        assertEquals(11f, g.contentView2.getTextSize(), 0.01f);
        assertEquals(activity.getColor(R.color.content_background_2), ((ColorDrawable) g.mainFrame.getBackground()).getColor());
        assertEquals(1.8f, g.contentView2.getLineSpacingMultiplier(), 0.001f);
        assertEquals(1, g.readingMode);
        assertTrue(g.settings.nightModeOn);
        assertTrue(g.mViewPager.contentLayout.nightMode);
        assertSame(Typeface.SERIF, g.contentView2.getTypeface());
        assertSame(Typeface.SERIF, g.mViewPager.contentLayout.textView.getTypeface());
    }

    @Test
    public void readingModesSwitchBetweenPagesAndScrolling() {
        Content_Fragment f = open("prayer", 0, "prayer_1");
        // Mode 2 shows the scroll view in place of the pager and stores 2 under
        // "text_reading_mode".
        tap(f, R.id.btn_mode_2);
        assertEquals(View.VISIBLE, f.scrollView.getVisibility());
        assertEquals(View.GONE, f.mViewPager.getVisibility());
        assertEquals(2, Prefs.getInt("text_reading_mode", 0));
        tap(f, R.id.btn_mode_0);
        assertEquals(View.GONE, f.scrollView.getVisibility());
        assertEquals(View.VISIBLE, f.mViewPager.getVisibility());
        // Mode 0 pages with a margin of a fifteenth of the screen width, 32 px for a 480 px
        // screen; mode 1 pages with none.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 15, f.mViewPager.getPageMargin());
        tap(f, R.id.btn_mode_1);
        assertEquals(0, f.mViewPager.getPageMargin());
    }

    @Test
    public void seekBarMovesThePagesAndThePositionIsKept() throws Exception {
        StringBuilder body = new StringBuilder();
        // A hundred and fifty paragraphs make the text run past four pages.
        for (int i = 0; i < 150; i++) body.append("<p>Words of a long prayer, enough of them to fill several pages.</p>");
        ChapterStore.saveJson(activity, new JSONObject().put("id", "long_1").put("type", "prayer").put("t", "Long").put("c", body.toString()));
        Content_Fragment f = open("prayer", 0, "long_1");
        int pages = f.mViewPager.contentLayout.getCount();
        assertTrue("pages: " + pages, pages > 4);

        f.seekBar.setProgress(5000);
        // setProgress alone is not relied on: the listener is called directly with fromUser true,
        // as a drag would. Progress 5000 is the middle, so with 9 pages the pager goes to page (9
        // - 1) / 2 = 4.
        shadowOf(f.seekBar).getOnSeekBarChangeListener().onProgressChanged(f.seekBar, 5000, true);
        assertEquals((pages - 1) / 2, f.mViewPager.getCurrentItem());
        assertEquals("50%", f.seekBarText.getText().toString());
        f.mViewPager.setCurrentItem(pages - 1);
        idle();
        // The last page reads as 100%.
        assertEquals("100%", f.seekBarText.getText().toString());

        AppNavigator.instance.goBack();
        idle();
        // Leaving on the last page stores 10010 as the read percent, and reopening goes back to
        // page pages - 1.
        assertEquals(10010, ChapterStore.getBySlug(activity, "long_1").getReadPercent());
        f = open("prayer", 0, "long_1");
        assertEquals(pages - 1, f.mViewPager.getCurrentItem());
        // A middle page too, though the pages are laid out again at the pager's final size.
        f.mViewPager.setCurrentItem(pages / 2);
        AppNavigator.instance.goBack();
        idle();
        f = open("prayer", 0, "long_1");
        idle();
        assertEquals(pages / 2, f.mViewPager.getCurrentItem());
    }

    @Test
    public void autoNightModeFollowsTheLightSensor() {
        // The sensor is added before opening, so the fragment finds a light sensor when it starts.
        SensorManager sensors = SensorRegistry.Holder.INSTANCE.sensorManager;
        ShadowSensorManager shadow = shadowOf(sensors);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadow.addSensor(light);
        Content_Fragment f = open("prayer", 0, "prayer_1");
        f.scrollView.setTextColor(Color.BLUE); // the day text color, kept through the night
        tap(f, R.id.btn_night_day);
        // Two taps of the night button store 2 under "night_mode2", the setting under which the
        // light sensor decides.
        tap(f, R.id.btn_night_day);
        assertEquals(2, Prefs.getInt("night_mode2", 0));

        // 500 lux gives day mode: a transparent background and the blue day text color.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {500f}).build());
        assertEquals(false, f.mViewPager.contentLayout.nightMode);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) f.scrollView.getBackground()).getColor());
        assertEquals(Color.BLUE, f.contentView2.getCurrentTextColor());
        // 2 lux gives night mode and a dark green background.
        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {2f}).build());
        assertEquals(true, f.mViewPager.contentLayout.nightMode);
        assertEquals(Color.argb(255, 0, 10, 0), ((ColorDrawable) f.scrollView.getBackground()).getColor());

        AppNavigator.instance.goBack();
        idle();
        // Leaving the screen unregisters its sensor listener.
        assertTrue(shadow.getListeners().isEmpty());
    }

    /** Opens an item as the lists do and waits until it is shown or has failed. */
    private static Content_Fragment open(String type, int number, String key) {
        Content_Fragment.openContent(type, number, key);
        // The wait also ends when the retry button appears, so a failed download returns instead
        // of waiting out the timeout.
        TestSupport.waitUntil(() -> Content_Fragment.instance != null
                && (Content_Fragment.instance.loading_panel.getVisibility() == View.GONE
                || Content_Fragment.instance.btn_retry.getVisibility() == View.VISIBLE));
        return Content_Fragment.instance;
    }

    private static void tap(Content_Fragment f, int id) {
        // Buttons are looked up in the fragment's view, and idle() runs what their clicks post.
        f.rootView.findViewById(id).performClick();
        idle();
    }

    private static String text(Content_Fragment f) {
        return f.contentView2.getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
