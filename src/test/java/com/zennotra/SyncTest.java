/*
 * Drives a full sync from StandInServer and checks where its payload lands. The targets are
 * DailySentence and ChapterStore rows, the calendar list, the messages counter, the ObjectCache
 * map and preferences. A second sync with an older last-sync time checks the newer data, and
 * single-item downloads check status codes and stored text. The second test checks when
 * OLD_Updater_Service asks for a sync, and that it sends no sync after it is destroyed.
 */
package com.zennotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.zennotra.Valtorta.Calendar.Calendar_List;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.Data.OLD_Updater_Service;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The stand-in server's sync payload ends as the rows and counts the screens show. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @BeforeClass
    public static void server() {
        // Starts the server before any app code in this class can read its address.
        TestSupport.startServer();
    }

    @Test
    public void syncFromTheServerReachesTheDatabaseAndTheScreens() {
        TestSupport.createProviders();
        Context ctx = RuntimeEnvironment.getApplication();
        Prefs.putString("api_key", "test-key");
        // This row is inserted before the first sync, and the test's end expects it to be gone.
        ctx.getContentResolver().insert(DataProvider.content2Uri, new ChapterStore("parable_0", "parable", "Gone", "", "", "", 0, 0).toContentValues());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TestSupport.sync();

        // Gospels in the calendar's order: the pinned banner first, +3 days not yet shown.
        List<Integer> ids = new ArrayList<>();
        for (DailySentence g : DailySentence.getInRange(ctx, 0, 10)) ids.add(g.id);
        // The range 0 to 10 gives six gospels. The calendar list is expected to hold five entries,
        // and the counter to read 6.
        assertEquals(Arrays.asList(106, 104, 101, 102, 103, 107), ids);
        TestSupport.waitUntil(() -> Calendar_List.entries.size() == 5);
        assertEquals("6", ((TextView) activity.findViewById(R.id.navbar_messages_counter)).getText().toString());

        List<String> parables = new ArrayList<>();
        for (ChapterStore p : ChapterStore.getAllByType(ctx, "parable")) parables.add(p.id + ":" + p.content);
        // After the first sync, the parables are listed by id with empty content.
        assertEquals(Arrays.asList("parable_1:", "parable_2:", "parable_3:"), parables);
        assertTrue(ChapterStore.getByType(ctx, "daily_sentence").content.startsWith("Blessed are the pure"));
        // The "Mt5" key maps to the list "1", "8" in the cache.
        assertEquals(Arrays.asList("1", "8"), ((Map<?, ?>) ObjectCache.get("GospelToPoemMap")).get("Mt5"));
        assertEquals("Ann Reader", Prefs.getString("user_name", ""));
        assertEquals(42, Prefs.getInt("user_num", 0));
        assertTrue(Prefs.getBoolean("flag_contribute_new", false));

        // A client that synced 3 hours ago gets the newer metadata ("m") and text ("c").
        Prefs.putLong("sys_last_sync", System.currentTimeMillis() / 1000 - 3 * 3600);
        // The stored time is in seconds, three hours before now.
        TestSupport.sync();
        assertEquals("Cana", DailySentence.getBySlug(ctx, "101").location);
        assertTrue(ChapterStore.getBySlug(ctx, "parable_2").content.contains("mustard seed"));

        // An item by key reaches its callback on the main thread; an unknown key answers 404.
        final int[] status = new int[2];
        // Each callback writes its status into its own slot, where 0 means not answered yet.
        ContentDownloader.download((request, code, json) -> status[0] = code, "parable", "parable_1");
        ContentDownloader.download((request, code, json) -> status[1] = code, "parable", "nothing");
        TestSupport.waitUntil(() -> status[0] != 0 && status[1] != 0);
        assertEquals(200, status[0]);
        assertEquals(404, status[1]);
        assertTrue(ChapterStore.getBySlug(ctx, "parable_1").content.contains("sower"));
        // The row inserted before the first sync is no longer found.
        assertNull(ChapterStore.getBySlug(ctx, "parable_0"));
    }

    @Test
    public void updaterSkipsARecentUnforcedUpdateAndStopsWhenDestroyed() throws Exception {
        TestSupport.createProviders();
        ServiceController<OLD_Updater_Service> created = Robolectric.buildService(OLD_Updater_Service.class).create();
        OLD_Updater_Service service = created.get();
        // Clearing the log makes syncRequests count only requests sent from here on.
        TestSupport.server.requests.clear();
        // Result 200 for request code 1000 marks an update as just finished, so the unforced
        // startUpdate sends nothing.
        service.onResult(1000, 200, null); // an update has just finished
        service.startUpdate();
        assertEquals(0, syncRequests());
        service.forceUpdate = true;
        // forceUpdate makes startUpdate send one sync despite the recent result.
        service.startUpdate();
        assertEquals(1, syncRequests());
        // Past the first run of the destroyed service's scheduler (3 s after create).
        created.destroy();
        // 3.5 s covers the scheduler's first run at 3 s. The count staying at 1 shows that the
        // destroyed service sent nothing more.
        Thread.sleep(3500);
        assertEquals(1, syncRequests());
    }

    static int syncRequests() throws Exception {
        // Waiting for an empty task on the downloader's executor lets tasks queued before it
        // finish, provided that executor runs its tasks one at a time in order.
        ContentDownloader.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        int n = 0;
        // Iterating a copy keeps the loop off the server's list while it may still be growing.
        for (String request : new ArrayList<>(TestSupport.server.requests)) if (request.contains("/sync?")) n++;
        return n;
    }
}
