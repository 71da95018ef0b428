/*
 * Opens the library section from the main activity and checks its section buttons, chapter lists,
 * counts of new chapters and the gospel converter. The converter's picker turns three wheels
 * (book, chapter, verse) into a reference, waits out a 500 ms timer, then downloads the matching
 * poem chapters into a list, with a note shown instead when there is none. Setup waits until the
 * sync started by the empty calendar has been answered, so each test starts from the stored
 * chapters and the poem map. The touch helpers send synthetic MotionEvents and move the paused
 * main looper on by fixed times so the wheels' scrolling and the timer can run.
 */
package com.zennotra.Valtorta.Library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zennotra.CacheCleaner;
import com.zennotra.ChapterStore;
import com.zennotra.Prefs;
import com.zennotra.DisplayUnits;
import com.zennotra.TestSupport;
import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;
import com.zennotra.WheelView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The library's sections and the gospel-to-poem converter, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Kept so close() can destroy the activity after each test.
     */
    private ActivityController<MainActivity> controller;
    private Library_Fragment library;
    private Library_Fragment.GospelPicker picker;

    @BeforeClass public static void server() {
        TestSupport.startServer();
    }

    /** The calendar, empty at the start, asks for a sync; the library waits till its answer is routed. */
    @Before public void openLibrary() {
        TestSupport.createProviders();
        final boolean[] synced = new boolean[1];
        // The callback sets the flag when an answer with request code 1000 is routed; "|=" keeps
        // it set once true. An array is used because the lambda may not assign to a local.
        App.register((requestCode, status, json) -> synced[0] |= requestCode == 1000);
        // visible() lays out the views, so the wheels have the width and height that the touch
        // helpers use.
        controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        controller.get().findViewById(R.id.btnParables).performClick();
        idle();
        // Read after idle(), once the click has shown the library.
        library = Library_Fragment.instance;
        picker = library.gospelPicker;
        TestSupport.waitUntil(() -> synced[0]);
    }

    @After public void close() {
        controller.pause().stop().destroy();
    }

    @Test public void sectionButtonOpensChapterListAndARowOpensTheReadingScreen() {
        // The parables button opens the chapter list, three parables long.
        library.parablesBtn.performClick();
        assertEquals(View.VISIBLE, library.chaptersListLayout.getVisibility());
        assertEquals(3, library.chaptersList.getAdapter().getCount());
        View row = library.chaptersList.getAdapter().getView(1, null, library.chaptersList);
        assertEquals("The mustard seed", ((TextView) row.findViewById(R.id.chapter_title)).getText().toString());

        // Row 1 opens parable_2 in the reading screen and hides the chapter list.
        library.chaptersList.performItemClick(row, 1, 1);
        idle();
        assertEquals(View.GONE, library.chaptersListLayout.getVisibility());
        assertTrue(shown() instanceof Content_Fragment);
        assertEquals("parable", Content_Fragment.contentType);
        assertEquals("parable_2", Content_Fragment.contentKey);
    }

    @Test public void wheelsGiveAReferenceWhoseMatchesDownloadAndOneOpens() {
        // Chapter wheel dragged up by four rows: chapter 5, whose verses in the poem map are 1 and 8.
        drag(picker.chapterWheel, -4 * picker.chapterWheel.getItemDimension());
        // Four rows dragged up moves the wheel to index 4, chapter 5.
        assertEquals(4, picker.chapterWheel.currentItem);
        assertArrayEquals(new String[]{"1", "8"}, picker.verseAdapter.items);
        download();
        // After the timer the reference uses the first verse, "Mt%205:1", and one match is listed.
        assertEquals("Mt%205:1", picker.reference);
        assertEquals(1, library.converterList.getAdapter().getCount());
        // A tap one row below the middle of the verse wheel scrolls verse 8 in.
        WheelView verse = picker.verseWheel;
        // Half the height is the middle row; one item height below it is the next verse.
        tap(verse, verse.getHeight() / 2f + verse.getItemDimension());
        assertEquals(1, verse.currentItem);

        download();
        assertEquals("Mt%205:8", picker.reference);
        // With matches the advice text is hidden.
        assertEquals(View.GONE, library.converterAdviceText.getVisibility());
        assertEquals(2, library.converterList.getAdapter().getCount());
        View row = library.converterList.getAdapter().getView(1, null, library.converterList);
        assertEquals("3", ((TextView) row.findViewById(R.id.converter_ch)).getText().toString());
        assertEquals("The wedding feast", ((TextView) row.findViewById(R.id.converter_title)).getText().toString());
        // The list is sized to its rows at 84 dp each: two matches give 168 dp, in pixels.
        assertEquals(2 * DisplayUnits.toPixels(App.context, 84), library.converterList.getLayoutParams().height);

        // A match opens as ConverterContent.
        library.converterList.performItemClick(row, 1, 1);
        idle();
        Content_Fragment reading = (Content_Fragment) shown();
        assertEquals("ConverterContent", Content_Fragment.contentType);
        // The server finds the match by reference and chapter: its note names the matching part.
        TestSupport.waitUntil(() -> reading.contentView2.getText().toString().contains("Mt 5:8: The steward tasted"));
    }

    @Test public void sectionsFollowTheStoredChaptersWithTheirNewCounts() {
        // The first sync fills all sections; three parables are new.
        assertEquals(View.VISIBLE, library.prayersBtn.getVisibility());
        assertEquals(View.VISIBLE, library.firstYearBtn.getVisibility());
        assertEquals(View.VISIBLE, library.extractsLayout.getVisibility());
        assertEquals(1, library.extractsList.getAdapter().getCount());
        assertEquals("3 new chapters", library.parablesUpdatesText.getText().toString());

        // Two parables and the two ev2 chapters are marked read; countAll recounts before
        // refreshSections reads the counts. One new parable gets the singular text, and the
        // first-year count is hidden.
        for (String id : new String[]{"parable_1", "parable_2", "ev2_1", "ev2_2"}) ChapterStore.getBySlug(App.context, id).setRead(App.context, true);
        CacheCleaner.countAll();
        library.refreshSections();
        assertEquals("1 new chapter", library.parablesUpdatesText.getText().toString());
        assertEquals("2 new chapters", library.prayersUpdatesText.getText().toString());
        assertEquals(View.GONE, library.firstYearUpdatesText.getVisibility());

        // An empty database hides the sections; a full sync's answer (1000, 1002) brings them back.
        App.context.getContentResolver().delete(DataProvider.dropDbUri, null, null);
        library.refreshSections();
        assertEquals(View.GONE, library.parablesBtn.getVisibility());
        assertEquals(View.GONE, library.prayersBtn.getVisibility());
        assertEquals(View.GONE, library.extractsLayout.getVisibility());
        // Resetting the last-sync time and clearing the map lets the sync run again and rebuild
        // the map, where Mt5 lists verses 1 and 8.
        Prefs.putLong("sys_last_sync", 0);
        picker.poemMap = null;
        TestSupport.sync();
        assertEquals(View.VISIBLE, library.parablesBtn.getVisibility());
        assertEquals(Arrays.asList("1", "8"), picker.poemMap.get("Mt5"));

        // Map opens a page; search needs a logged-in user.
        library.map_btn.performClick();
        idle();
        assertEquals(Intent.ACTION_VIEW, shadowOf(controller.get()).getNextStartedActivity().getAction());
        // With no user logged in, search only shows a toast.
        library.search_btn.performClick();
        idle();
        assertEquals(App.context.getString(R.string.need_user_registration), ShadowToast.getTextOfLatestToast());
    }

    @Test public void eachBookSetsItsChapterMaximum() {
        // The chapter count of each book index, 0 to 4.
        int[] maximums = {28, 16, 24, 21, 8};
        // Chapter index 20 is set first; as the book moves from 4 down to 0 the count follows each
        // book.
        picker.chapterWheel.setCurrentItem(20, false);
        for (int book = 4; book >= 0; book--) {
            picker.bookWheel.setCurrentItem(book, false);
            assertEquals(maximums[book], picker.chapterAdapter.getCount());
        }
        // Back on book 4, with eight chapters, the chapter index drops from 20 to 7, the last one.
        picker.bookWheel.setCurrentItem(4, false);
        assertEquals(7, picker.chapterWheel.currentItem);
        // The chapter wheel is cyclic: one before the first is the last.
        picker.chapterWheel.setCurrentItem(-1, false);
        assertEquals(7, picker.chapterWheel.currentItem);
    }

    @Test public void verseChoicesComeFromThePoemMapAndStayWhereItHasNone() {
        // Mt 1 offers only verse 1. Chapter index 4 (Mt 5) offers 1 and 8; index 2 (Mt 3) has no
        // map entry, so 1 and 8 stay; book 3's chapter 2 offers 1 and 3.
        assertArrayEquals(new String[]{"1"}, picker.verseAdapter.items);
        picker.chapterWheel.setCurrentItem(4, false);
        assertArrayEquals(new String[]{"1", "8"}, picker.verseAdapter.items);
        picker.chapterWheel.setCurrentItem(2, false);
        assertArrayEquals(new String[]{"1", "8"}, picker.verseAdapter.items);
        picker.bookWheel.setCurrentItem(3, false);
        picker.chapterWheel.setCurrentItem(1, false);
        assertArrayEquals(new String[]{"1", "3"}, picker.verseAdapter.items);
    }

    @Test public void aFailedAnswerShowsAnErrorAndAnEmptyOneNoMatch() {
        // The verse "-" of a chapter with none in the poem map, as at the library's open: "Mt 1:-" has no match.
        picker.verseAdapter.items = new String[]{"-"};
        // The items are set directly, so the wheel is redrawn by hand to show them.
        picker.verseWheel.invalidateItemsLayout(true);
        download();
        assertEquals(App.context.getString(R.string.converter_no_match), library.converterAdviceText.getText().toString());
        // A reference the server refuses.
        picker.verseAdapter.items = new String[]{"x"};
        // Setting the items does not start the picker's timer, so it is started here before the
        // download.
        picker.delayTimer.start();
        download();
        assertEquals(App.context.getString(R.string.err_1), library.converterAdviceText.getText().toString());
        // A refused reference shows the error in dark red and empties the list.
        assertEquals(Color.rgb(180, 20, 20), library.converterAdviceText.getCurrentTextColor());
        assertEquals(0, library.converterList.getAdapter().getCount());

        // Mark has no verses in the map, so Mt 5's stay: "Mk 5:1" has no match.
        picker.chapterWheel.setCurrentItem(4, false);
        // Chapter index 4 is set before the book moves to Mark, so the reference is Mk 5 with the
        // verse kept from Mt 5.
        picker.bookWheel.setCurrentItem(1, false);
        download();
        assertEquals("Mk%205:1", picker.reference);
        assertEquals(App.context.getString(R.string.converter_no_match), library.converterAdviceText.getText().toString());
        assertEquals(View.VISIBLE, library.converterAdviceText.getVisibility());
        // With no match the list gets zero height.
        assertEquals(0, library.converterList.getLayoutParams().height);
    }

    /** Lets the 500 ms timer run out and waits for the answer to be shown. */
    private void download() {
        // 600 ms runs the 500 ms timer out; the list is then shown whatever the answer, which is
        // what the wait checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitUntil(() -> library.converterList.getVisibility() == View.VISIBLE);
    }

    private void drag(View view, float dy) {
        // Moves in four equal steps from the middle: dy = -400 goes through -100, -200, -300 and
        // -400. The two seconds at the end let the wheel settle.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) touch(view, MotionEvent.ACTION_MOVE, x, y + dy * i / 4);
        touch(view, MotionEvent.ACTION_UP, x, y + dy);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void tap(View view, float y) {
        // Down and up at the same point make a tap, not a drag.
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant, with no modifier keys; the event is
        // recycled once dispatched, and 400 ms pass before the next one.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment in the content frame that is added and not hidden, or null when there is none.
     */
    private Fragment shown() {
        for (Fragment f : controller.get().getFragmentManager().getFragments()) {
            if (f.getId() == R.id.contentFrame && !f.isHidden() && f.isAdded()) return f;
        }
        return null;
    }
}
