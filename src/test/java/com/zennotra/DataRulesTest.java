/*
 * Robolectric tests of the content provider and the sync rules that the screens read back. The
 * test server starts once per class, and fresh providers are made before each test. The helpers
 * insert ChapterStore rows by type, order and update value, and DailySentence rows dated relative
 * to today. The tests check ordering, deletion by URI, paging, and the unread counters in
 * CacheCleaner. They also check that read progress survives a resync, how extras parse, and the
 * status and progress values ServerSync reports.
 */
package com.zennotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.zennotra.Valtorta.Data.DB.DataProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the sync and the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    Context ctx;
    ContentResolver resolver;

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Before
    public void setUp() {
        TestSupport.createProviders();
        ctx = RuntimeEnvironment.getApplication();
        resolver = ctx.getContentResolver();
    }

    /**
     * The id is passed in two argument places, and "text " + id is the content that getBySlug
     * returns later.
     */
    void content(String id, String type, int order, int updated) {
        ContentValues cv = new ChapterStore(id, type, id, "", "text " + id, "", order, updated).toContentValues();
        resolver.insert(DataProvider.content2Uri, cv);
    }

    static List<String> ids(List<ChapterStore> items) {
        List<String> ids = new ArrayList<>();
        for (ChapterStore item : items) ids.add(item.id);
        return ids;
    }

    /**
     * Dates the gospel as an int in yyyyMMdd form, daysFromToday away from today. The id is
     * returned so a call can be used inline, as done further down.
     */
    int gospel(int id, int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        int date = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(day.getTime()));
        resolver.insert(DataProvider.sgospelUri, new DailySentence(id, "t" + id, "s", "p", date, 0, "1000", 0, 0).toContentValues());
        return id;
    }

    @Test
    public void providerAnswersEachUri() {
        content("a", "poem", 2, 100);
        content("b", "poem", 1, 300);
        content("c", "poem", 3, 200);
        content("x1", "extract", 0, 0);
        content("x2", "extract", 0, 0);
        // getAllByType orders by the order argument: b is 1, a is 2, c is 3.
        assertEquals(Arrays.asList("b", "a", "c"), ids(ChapterStore.getAllByType(ctx, "poem")));
        // loadAll orders by the update value, highest first: b is 300, c is 200, a is 100.
        assertEquals(Arrays.asList("b", "c", "a"), ids(ChapterStore.loadAll(ctx, "poem")));
        assertEquals("b", ChapterStore.getByType(ctx, "poem").id);
        assertEquals("text c", ChapterStore.getBySlug(ctx, "c").content);
        // Only the three poems are counted; the two extracts are left out.
        assertEquals(3, ChapterStore.count("poem"));

        // On content2Uri the selection is the slug to delete.
        assertEquals(1, resolver.delete(DataProvider.content2Uri, "a", null));
        assertNull(ChapterStore.getBySlug(ctx, "a"));
        // Takes a list of quoted ids and deletes the extracts not in it. Here x2 goes and x1
        // stays.
        assertEquals(1, resolver.delete(DataProvider.extractsNotInUri, "'0','x1'", null));
        assertEquals(Arrays.asList("x1"), ids(ChapterStore.loadAll(ctx, "extract")));

        gospel(7, 0);
        assertEquals("t7", DailySentence.getBySlug(ctx, "7").title);
        assertNull(DailySentence.getBySlug(ctx, "8"));
        // After this delete, no gospel rows remain.
        resolver.delete(DataProvider.emptyGospelsUri, null, null);
        assertTrue(DailySentence.getAll(ctx).isEmpty());
    }

    @Test
    public void pagesFollowEachOtherWithoutGapOrOverlap() {
        // 25 gospels, dated today back to 24 days ago.
        for (int i = 0; i < 25; i++) gospel(100 + i, -i);
        List<Integer> seen = new ArrayList<>();
        // Offsets 0, 10 and 20 return 10, 10 and 5 rows. Getting ids 100 to 124 in order means
        // each page follows on from the last, newest date first.
        for (int offset = 0; offset < 30; offset += 10) {
            for (DailySentence g : DailySentence.getInRange(ctx, offset, 10)) seen.add(g.id);
        }
        List<Integer> expected = new ArrayList<>();
        for (int i = 0; i < 25; i++) expected.add(100 + i);
        assertEquals(expected, seen);
    }

    @Test
    public void unreadGospelsCountedIntoTheNextMonth() {
        // With a window of 31 days, the gospel 31 days ahead counts and the one 32 days ahead does
        // not.
        Prefs.putInt("prefSGShowBefore", 31); // today + 31 days is always in a later month
        gospel(1, 31);
        gospel(2, 32);
        CacheCleaner.countAll();
        assertEquals(1, CacheCleaner.messageCount);
    }

    @Test
    public void readPercentIsKeptAndCounted() throws Exception {
        content("p1", "parable", 1, 0);
        content("p2", "parable", 2, 0);
        CacheCleaner.countAll();
        assertEquals(2, CacheCleaner.newParables);

        ChapterStore p1 = ChapterStore.getBySlug(ctx, "p1");
        assertFalse(p1.isRead());
        assertEquals(0, p1.getReadPercent());
        // The new-parable count drops right away, with no further countAll call.
        p1.setReadPercent(ctx, 40);
        assertEquals(40, ChapterStore.getBySlug(ctx, "p1").getReadPercent());
        assertEquals(1, CacheCleaner.newParables);

        // The server sending the item again keeps where the reader was.
        new ServerSync(null, 1000).applySyncPayload(new JSONObject("{\"contents\":[{\"id\":\"p1\",\"type\":\"parable\",\"t\":\"New\",\"c\":\"x\",\"f\":\"\",\"o\":1}]}"));
        p1 = ChapterStore.getBySlug(ctx, "p1");
        assertEquals("New", p1.title);
        assertEquals(40, p1.getReadPercent());

        // Marking the parable unread again brings the count back to 2.
        p1.setRead(ctx, false);
        assertFalse(ChapterStore.getBySlug(ctx, "p1").isRead());
        assertEquals(2, CacheCleaner.newParables);

        DailySentence g = DailySentence.getBySlug(ctx, "" + gospel(9, 0));
        // A new gospel starts at -1 and counts as one unread message until a read percent is set.
        assertEquals(-1, g.readPercent);
        CacheCleaner.countAll();
        assertEquals(1, CacheCleaner.messageCount);
        g.setReadPercent(ctx, 25);
        assertEquals(25, DailySentence.getBySlug(ctx, "9").readPercent);
        assertEquals(0, CacheCleaner.messageCount);
    }

    @Test
    public void extrasGiveLayoutGroupAndFlags() throws Exception {
        DailySentence s = new DailySentence();
        // "3210" gives layout 3, group 2 and only the flagged flag.
        s.parseExtras("3210");
        assertEquals(3, s.layoutCode);
        assertEquals(2, s.groupCode);
        assertTrue(s.isFlagged && !s.isPinned && !s.isLocked);
        // "4021" gives pinned and locked but not flagged, and counts as special.
        s.parseExtras("4021");
        assertTrue(s.isPinned && s.isLocked && !s.isFlagged && s.isSpecial());
        s.parseExtras("1000");
        assertFalse(s.isSpecial() || s.isLocked);
        // These are the fields of the sync entries below without "e", and they give null.
        assertNull(DailySentence.fromJson(new JSONObject("{\"id\":1,\"t\":\"a\",\"s\":\"b\",\"d\":20240101}")));
    }

    @Test
    public void progressRunsFrom30To80() throws Exception {
        final List<Integer> progress = new ArrayList<>();
        final int[] status = new int[1];
        NetworkCallback recorder = new NetworkCallback() {
            @Override
            public void onResponse(int requestCode, int code, JSONObject response) {
                status[0] = code;
            }

            @Override
            public void onStatus(int value) {
                progress.add(value);
            }
        };
        new ServerSync(recorder, 1000).sync(new JSONObject("{\"sg\":["
                + "{\"id\":1,\"t\":\"a\",\"s\":\"b\",\"d\":20240101,\"e\":\"1000\"},"
                + "{\"id\":2,\"t\":\"a\",\"s\":\"b\",\"d\":20240102,\"e\":\"1000\"}],"
                + "\"contents\":[{\"id\":\"k\",\"type\":\"poem\",\"f\":\"\",\"o\":1}],\"su\":5}"));
        // Five reports, four equal steps of 12.5, truncated: 42.5 gives 42 and 67.5 gives 67.
        assertEquals(Arrays.asList(30, 42, 55, 67, 80), progress);
        assertEquals(200, status[0]);
        assertEquals(2, DailySentence.getAll(ctx).size());

        // A number where the array of gospels belongs ends with status 3 instead of 200.
        new ServerSync(recorder, 1000).sync(new JSONObject("{\"sg\":5}"));
        assertEquals(3, status[0]);

        // An empty poem map is stored as one.
        new ServerSync(recorder, 1000).sync(new JSONObject("{\"gtp\":{}}"));
        assertEquals(200, status[0]);
        // An empty gtp object is stored in ObjectCache under this key rather than skipped.
        assertTrue(((Map<?, ?>) ObjectCache.get("GospelToPoemMap")).isEmpty());
    }
}
