/*
 * Drives the user section's topics and extracts screens against the test server. Each test builds
 * a fresh activity and opens the user tab. It then works through the dialogs by typing into their
 * fields and pressing confirm, and waits on static lists such as Topics_List.topics and
 * Extracts_List.items until the asynchronous server answers land. The row helper renders adapter
 * rows directly so their buttons can be clicked. idle drains the main looper after every click.
 */
package com.zennotra.Valtorta.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.zennotra.AppNavigator;
import com.zennotra.ContentDownloader;
import com.zennotra.Prefs;
import com.zennotra.TestSupport;
import com.zennotra.Topic;
import com.zennotra.Valtorta.ContentsView.Content_Fragment;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;
import com.zennotra.Valtorta.User.Topics.Topics_Fragment;
import com.zennotra.Valtorta.User.Topics.Topics_List;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The user's topics and extracts, kept on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TopicsExtractsTest {

    MainActivity activity;
    User_Fragment user;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void start() {
        // Providers are recreated before each activity is built, so every test starts from the
        // same data.
        TestSupport.createProviders();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btnUser).performClick();
        idle();
        // AppNavigator.instance.section holds the section currently shown; after tapping btnUser
        // that is the User_Fragment.
        user = (User_Fragment) AppNavigator.instance.section;
        // The topics list is static and outlives a test, so it is cleared first; otherwise the
        // waits below could be satisfied by an earlier test's titles.
        Topics_List.topics.clear();
    }

    @Test
    public void topicsListTheirPagesAndANewPageIsSentAndListed() {
        click(user.rootView, R.id.topics_btn);
        Topics_Fragment topics = Topics_Fragment.instance;
        TestSupport.waitUntil(() -> titles().contains("Prayer"));
        assertEquals("[Mercy, Prayer]", titles().toString());
        // Loaded topics are also cached in Prefs under "topics".
        assertTrue(Prefs.getString("topics", "").contains("Mercy"));

        // Opening a row loads its pages, so open() waits until that topic's items are no longer
        // null.
        open(topics.list, 0);
        assertEquals("2.1-3", Topics_List.topics.get(0).items.get(0).ref);
        assertTrue(row(topics.list, 0).isSelected());

        // A page for "Mercy" with the ref the dialog builds.
        click(topics.getView(), R.id.addBtn);
        Dialog dialog = topics.newTopicDialog;
        Spinner parent = dialog.findViewById(R.id.newTopicSpinner);
        // The listener is called directly so the dialog reacts to choosing "Mercy" now, and
        // setSelection keeps the spinner's selected item in line for confirm.
        parent.getOnItemSelectedListener().onItemSelected(parent, null, 1, 1);
        parent.setSelection(1);
        type(dialog, R.id.chapter_no, "12");
        type(dialog, R.id.par_from, "3");
        type(dialog, R.id.par_to, "7");
        type(dialog, R.id.newTopicEdit, "Forgiving");
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
        // After the page is sent, the adapter's selection resets to -1, and the test waits for
        // that before reopening the topic.
        TestSupport.waitUntil(() -> Topics_List.adapter.selectedPosition == -1);
        open(topics.list, 0);
        // Chapter 12 with paragraphs 3 to 7 gives the ref "12.3-7", appended as the third page of
        // "Mercy".
        assertEquals("12.3-7", Topics_List.topics.get(0).items.get(2).ref);

        // A new topic, then edit mode: its row's delete removes it.
        click(topics.getView(), R.id.addBtn);
        // The spinner is left at position 0, so this confirm creates the new topic "Hope" instead
        // of adding a page.
        type(topics.newTopicDialog, R.id.chapter_no, "1");
        type(topics.newTopicDialog, R.id.par_from, "1");
        type(topics.newTopicDialog, R.id.newTopicEdit, "Hope");
        topics.newTopicDialog.findViewById(R.id.confirm_button).performClick();
        TestSupport.waitUntil(() -> titles().contains("Hope"));
        click(topics.getView(), R.id.edit_btn);
        // With Mercy, Prayer and Hope listed, Hope sits at row 2, and deleting it brings the count
        // back to two.
        row(topics.list, 2).findViewById(R.id.topic_delete).performClick();
        TestSupport.waitUntil(() -> titles().size() == 2);
    }

    @Test
    public void newTopicDialogWatchesItsNumbersAndItsSpinnerShowsTheName() {
        click(user.rootView, R.id.topics_btn);
        TestSupport.waitUntil(() -> titles().size() == 2);
        Topics_Fragment topics = Topics_Fragment.instance;
        click(topics.getView(), R.id.addBtn);
        Dialog dialog = topics.newTopicDialog;
        // setText fires the dialog's watchers synchronously, so each read right after sees their
        // correction. A chapter of 0 becomes "1".
        type(dialog, R.id.chapter_no, "0");
        assertEquals("1", text(dialog, R.id.chapter_no));
        // A "from" value is copied into an empty or lower "to", so typing 4 fills "to" with 4.
        type(dialog, R.id.par_from, "4");
        assertEquals("4", text(dialog, R.id.par_to));
        // 51 for "from" is reset to 1, and "to" follows it.
        type(dialog, R.id.par_from, "51");
        assertEquals("1", text(dialog, R.id.par_from) + "");
        assertEquals("1", text(dialog, R.id.par_to));
        type(dialog, R.id.par_from, "");
        assertEquals("", text(dialog, R.id.par_to));
        // A number too long for an int is reset to 1 instead of failing, for both "from" and
        // chapter.
        type(dialog, R.id.par_from, "99999999999");
        assertEquals("1", text(dialog, R.id.par_from));
        type(dialog, R.id.chapter_no, "99999999999");
        assertEquals("1", text(dialog, R.id.chapter_no));

        // 0 is a new topic, 1 "Mercy" takes a sub-topic's name, 2 "Prayer" is a group: no name.
        Spinner parent = dialog.findViewById(R.id.newTopicSpinner);
        EditText name = dialog.findViewById(R.id.newTopicEdit);
        // Position 2 is a group, so the name field is hidden.
        parent.getOnItemSelectedListener().onItemSelected(parent, null, 2, 2);
        assertEquals(View.GONE, name.getVisibility());
        parent.getOnItemSelectedListener().onItemSelected(parent, null, 1, 1);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals(activity.getString(R.string.topic_new_subtopic_hint), name.getHint().toString());
        parent.getOnItemSelectedListener().onItemSelected(parent, null, 0, 0);
        assertEquals(activity.getString(R.string.topic_new_hint), name.getHint().toString());
        // a "to" too long for an int closes the dialog without sending
        type(dialog, R.id.par_to, "99999999999");
        dialog.findViewById(R.id.confirm_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void extractsAreAddedThroughTheServerListedRemovedAndOpened() throws Exception {
        // The empty task is a barrier: with a single download thread, get() returns only after
        // every earlier sync task has run.
        TestSupport.sync();
        // The syncs started so far are applied (one download thread) before extracts change.
        ContentDownloader.executor.submit(() -> { }).get();
        click(user.rootView, R.id.extracts_btn);
        // After the sync, the server supplies one extract, "2.3-4".
        TestSupport.waitUntil(() -> Extracts_List.items.size() == 1);
        // opened holds the screens opened over the section; index 0 is the extracts screen.
        Extracts_Fragment extracts = (Extracts_Fragment) AppNavigator.instance.opened.get(0);
        assertEquals(View.GONE, extracts.no_data_found.getVisibility());

        // The ref the dialog sends: "chapter.from", with "-to" only when to is greater.
        String[][] added = {{"Peace", "1", "2", "3"}, {"Light", "2", "4", "4"}, {"Faith", "2", "3", "1"}};
        // Traced through the ref rule: Peace gives "1.2-3", Light gives "2.4" because 4 is not
        // greater than 4, and Faith gives "2.3" because 1 is less than 3.
        for (String[] e : added) {
            click(extracts.getView(), R.id.add_btn);
            type(extracts.dialog, R.id.title, e[0]);
            type(extracts.dialog, R.id.chapter_no, e[1]);
            type(extracts.dialog, R.id.par_from, e[2]);
            type(extracts.dialog, R.id.par_to, e[3]);
            extracts.dialog.findViewById(R.id.confirm_button).performClick();
            // Confirm sends to the server, so the dialog's closing is awaited instead of assumed.
            TestSupport.waitUntil(() -> !extracts.dialog.isShowing());
        }
        // The TreeSet sorts the ids, so the order in which the server answers does not matter.
        assertEquals("[1.2-3, 2.3, 2.3-4, 2.4]", new TreeSet<>(ids()).toString());

        // Edit mode: each row's delete asks the server, whose "id" answer removes it here.
        click(extracts.getView(), R.id.edit_btn);
        // The reused dialog shows each extract's own range, none for "2.3".
        row(extracts.list, ids().indexOf("2.3-4")).findViewById(R.id.extract_edit).performClick();
        assertEquals("4", text(extracts.dialog, R.id.par_to));
        row(extracts.list, ids().indexOf("2.3")).findViewById(R.id.extract_edit).performClick();
        assertEquals("", text(extracts.dialog, R.id.par_to));
        extracts.dialog.dismiss();
        for (String id : new String[]{"1.2-3", "2.3", "2.4"}) {
            row(extracts.list, ids().indexOf(id)).findViewById(R.id.extract_delete).performClick();
            // id is effectively final for each iteration, so the lambda can capture it; the wait
            // ends once the server's answer has removed that row.
            TestSupport.waitUntil(() -> !ids().contains(id));
        }
        assertEquals("[2.3-4]", ids().toString());

        // Clicking the remaining row opens its content as a second screen, at index 1 above the
        // extracts screen.
        extracts.list.performItemClick(row(extracts.list, 0), 0, 0);
        idle();
        assertTrue(AppNavigator.instance.opened.get(1) instanceof Content_Fragment);
    }

    static void open(ListView list, int position) {
        // The position is passed as both the position and the row id of the click.
        list.performItemClick(row(list, position), position, position);
        TestSupport.waitUntil(() -> Topics_List.topics.get(position).items != null);
    }

    static View row(ListView list, int position) {
        // Passing a null convertView builds a fresh row each call; it is not attached to the list,
        // but its click listeners still act on the adapter's data.
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> titles() {
        // This is a snapshot of the current titles, so the waits re-read it on every poll.
        List<String> titles = new ArrayList<>();
        for (Topic t : Topics_List.topics) titles.add(t.title);
        return titles;
    }

    static List<String> ids() {
        List<String> ids = new ArrayList<>();
        // ChapterStore.id is the extract's ref, such as "2.3-4".
        for (com.zennotra.ChapterStore c : Extracts_List.items) ids.add(c.id);
        return ids;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * Watchers run inside setText, so their corrections are visible to the very next read.
     */
    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String text(Dialog dialog, int id) {
        return ((EditText) dialog.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
