/*
 * Starts MainActivity once against the test server that is launched once for the class, syncs, and
 * walks the whole navbar. It checks that the library badge shows the summed counts, that each tab
 * button puts its section in the content frame and hides the previous one, that TopBar's back
 * closes a screen opened over a section, and that a tab tap clears such screens. Every click is
 * followed by draining the main looper, so fragment transactions have committed before anything is
 * asserted. shown() is the single probe for which fragment is visible.
 */
package com.zennotra.Valtorta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;

import com.zennotra.CacheCleaner;
import com.zennotra.TestSupport;
import com.zennotra.Valtorta.Calendar.Calendar_Fragment;
import com.zennotra.Valtorta.Calendar.Calendar_List;
import com.zennotra.Valtorta.Data.OLD_Updater_Service;
import com.zennotra.Valtorta.Library.Library_Fragment;
import com.zennotra.Valtorta.Poem.Poem_Fragment;
import com.zennotra.Valtorta.User.About_Fragment;
import com.zennotra.Valtorta.User.User_Fragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, the navbar sections and the screens opened over them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Test
    public void opensOnCalendarAndEachTabShowsItsSection() {
        TestSupport.createProviders();
        // setup() drives the activity through create, start and resume, so the navbar and the
        // calendar fragment exist before the sync arrives.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A finished sync reaches the calendar through DataProvider's update notice.
        TestSupport.sync();
        // The sync finishes off the main thread, so the test polls instead of asserting at once.
        TestSupport.waitUntil(() -> !Calendar_List.entries.isEmpty());
        // The sync's answer (1000) refreshes the navbar badges from CacheCleaner's counts.
        int library = CacheCleaner.sgospelCount + CacheCleaner.parablesCount + CacheCleaner.poemCount + CacheCleaner.userCount;
        assertTrue(library > 0);
        // Concatenating with an empty string gives the plain decimal text, so a total of 12 must
        // show as "12".
        assertEquals("" + library, Navbar_Fragment.instance.navbar_library_counter.getText().toString());
        assertEquals(View.VISIBLE, Navbar_Fragment.instance.navbar_library_counter.getVisibility());

        Fragment calendar = shown();
        assertTrue(calendar instanceof Calendar_Fragment);
        // The navbar lives in navbarContainer, never in contentFrame, so shown() can never mistake
        // it for a section.
        assertEquals(R.id.navbarContainer, ((View) Navbar_Fragment.instance.getView().getParent()).getId());
        // getNextStartedService pops the first service start the activity recorded during setup.
        assertEquals(OLD_Updater_Service.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        tap(R.id.btnParables);
        assertTrue(shown() instanceof Library_Fragment);
        // Switching tabs hides the old section instead of removing it.
        assertTrue(calendar.isHidden());
        tap(R.id.btnPoem);
        assertTrue(shown() instanceof Poem_Fragment);
        tap(R.id.btnUser);
        Fragment user = shown();
        assertTrue(user instanceof User_Fragment);
        tap(R.id.btnSgospel);
        // assertSame proves the calendar returned is the very instance hidden earlier, not a
        // recreated one.
        assertSame(calendar, shown());

        // A screen opened over a section: TopBar's back closes it and shows the section again.
        tap(R.id.btnUser);
        tap(R.id.about_btn);
        assertTrue(shown() instanceof About_Fragment);
        assertTrue(user.isHidden());
        assertEquals(View.VISIBLE, TopBar.instance.topBar.getVisibility());
        TopBar.instance.btn_back.performClick();
        // Back is a click whose fragment work is posted, so the looper must run before the check.
        idle();
        assertSame(user, shown());
        assertEquals(View.GONE, TopBar.instance.topBar.getVisibility());
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());

        // A tab closes the opened screens.
        tap(R.id.about_btn);
        tap(R.id.btnSgospel);
        assertSame(calendar, shown());
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        // Counting across the whole manager shows the About screen was removed, not merely hidden.
        assertEquals(0, count(About_Fragment.class));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Without draining the looper, the fragment change triggered by the click may not be
        // applied yet.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one fragment shown in the content area. */
    private Fragment shown() {
        Fragment found = null;
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            // Only visible fragments in contentFrame count; finding a second one fails the assert,
            // so exactly one section or screen is ever shown.
            if (f.getId() == R.id.contentFrame && !f.isHidden()) {
                assertEquals(null, found);
                found = f;
            }
        }
        // This returns null when no fragment in the frame is visible.
        return found;
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Fragment f : activity.getFragmentManager().getFragments()) if (type.isInstance(f)) n++;
        return n;
    }
}
