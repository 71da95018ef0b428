/*
 * Static counters for unread items, filled by countAll through content-provider queries whose row
 * counts are the numbers. messageCount uses the unread-gospel URI, the others count unread
 * contents by type, and the badge totals are sums of these. clear zeroes them all without touching
 * the database.
 */
package com.zennotra;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Data.DB.DataProvider;

/**
 * The unread counts that the navbar badges and the library's "new" texts show. countAll counts
 * them again from the database; clear empties them along with it.
 */
public class CacheCleaner {

    public static int messageCount;
    public static int sgospelCount;
    public static int parablesCount;
    public static int poemCount;
    public static int userCount;
    public static int newParables;
    public static int newPrayers;
    public static int newFirstYear;

    public static void clear() {
        messageCount = sgospelCount = parablesCount = poemCount = userCount = 0;
        newParables = newPrayers = newFirstYear = 0;
    }

    public static void countAll() {
        messageCount = count(Uri.parse(DataProvider.baseUri + "getUnreadGospels/0"));
        newParables = unread("parable");
        newPrayers = unread("prayer");
        newFirstYear = unread("ev_2");
        sgospelCount = newFirstYear;
        // The parables badge adds prayers to parables: 3 unread parables and 2 unread prayers give
        // 5.
        parablesCount = newParables + newPrayers;
        poemCount = unread("poem");
        userCount = unread("extract");
    }

    public static int unread(String type) {
        // The type is URI-encoded so it stays one path segment.
        return count(Uri.withAppendedPath(DataProvider.unreadContentsByTypeUri, Uri.encode(type)));
    }

    /**
     * Counts the rows the provider returns; a null cursor counts as 0.
     */
    public static int count(Uri uri) {
        ContentResolver resolver = App.context.getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor == null) return 0;
        int n = cursor.getCount();
        cursor.close();
        return n;
    }
}
