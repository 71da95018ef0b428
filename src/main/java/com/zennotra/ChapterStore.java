/*
 * Models a contents2 row together with its database access. Queries go through the DataProvider
 * content URIs, and each cursor row becomes a ChapterStore; saveJson turns a server item into a
 * row to insert. Reading progress lives in read_perc, where -1 means unread. setReadPercent writes
 * it back by id and then refreshes the unread counts.
 */
package com.zennotra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Data.DB.DataProvider;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of contents2: a parable, prayer, first-year chapter, poem chapter, extract, or the
 * "about", "links" and "daily_sentence" items. A negative readPercent means not read yet.
 */
public class ChapterStore {

    public String id;
    public String type;
    public String title;
    public String sourceId;
    public String content;
    public String date;
    public int order;
    /**
     * Set by saveJson to the current time in epoch seconds and stored as updated_on.
     */
    public int time;
    public int readPercent = -1;

    public ChapterStore(String id, String type, String title, String sourceId, String content, String date, int order, int time) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.sourceId = sourceId;
        this.content = content;
        this.date = date;
        this.order = order;
        this.time = time;
    }

    public ChapterStore(Cursor c) {
        // The query must return every column read here; getColumnIndex answers -1 for a missing
        // one.
        this.id = c.getString(c.getColumnIndex("_id"));
        this.type = c.getString(c.getColumnIndex("_type"));
        this.title = c.getString(c.getColumnIndex("title"));
        this.sourceId = c.getString(c.getColumnIndex("source_id"));
        this.content = c.getString(c.getColumnIndex("content"));
        this.date = c.getString(c.getColumnIndex("date"));
        this.order = c.getInt(c.getColumnIndex("_order"));
        this.time = c.getInt(c.getColumnIndex("updated_on"));
        this.readPercent = c.getInt(c.getColumnIndex("read_perc"));
    }

    /**
     * The read position is kept out, so a row the server sends again keeps it.
     */
    public ContentValues toContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("_id", id);
        cv.put("_type", type);
        cv.put("title", title);
        cv.put("source_id", sourceId);
        cv.put("content", content);
        cv.put("date", date);
        cv.put("_order", order);
        cv.put("updated_on", time);
        return cv;
    }

    /** The row with this id, or null. */
    public static ChapterStore getBySlug(Context context, String id) {
        // The id is encoded as one path segment, so ids with slashes or spaces reach the provider
        // intact.
        ArrayList<ChapterStore> list = query(context, Uri.withAppendedPath(DataProvider.content2Uri, Uri.encode(id)));
        // Only the first row is used when the provider returns several.
        return list.isEmpty() ? null : list.get(0);
    }

    /** The latest row of this type, or null. */
    public static ChapterStore getByType(Context context, String type) {
        // Built on loadAll, whose URI sorts latest first, so index 0 is the newest row.
        ArrayList<ChapterStore> list = loadAll(context, type);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every row of this type in the server's order. */
    public static ArrayList<ChapterStore> getAllByType(Context context, String type) {
        return query(context, Uri.withAppendedPath(DataProvider.contentsByTypeUri, Uri.encode(type)));
    }

    /** Every row of this type, the latest first. */
    public static ArrayList<ChapterStore> loadAll(Context context, String type) {
        return query(context, Uri.withAppendedPath(DataProvider.content2LastByTypeUri, Uri.encode(type)));
    }

    public static int count(String type) {
        // Loads every row of the type just to count them.
        return getAllByType(App.context, type).size();
    }

    /**
     * Stores one item as the server sends it (id, type, t, s, c, f, o); false when it can't.
     */
    public static boolean saveJson(Context context, JSONObject obj) {
        try {
            // id and type are required and throw JSONException when absent; the other keys fall
            // back to empty strings or 0.
            ChapterStore item = new ChapterStore(obj.getString("id"), obj.getString("type"), obj.optString("t"),
                    obj.optString("s"), obj.optString("c"), obj.optString("f"), obj.optInt("o"),
                    (int) (System.currentTimeMillis() / 1000L));
            context.getContentResolver().insert(DataProvider.content2Uri, item.toContentValues());
            return true;
        } catch (JSONException | android.database.SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isRead() {
        // 0 counts as read; only a negative value means unread.
        return readPercent >= 0;
    }

    public int getReadPercent() {
        // Clamps the unread -1 to 0 for display: -1 gives 0 and 45 gives 45.
        return readPercent < 0 ? 0 : readPercent;
    }

    public void setRead(Context context, boolean read) {
        // Marking read keeps progress already reached, or stores 0 for an unread row (-1 clamps to
        // 0); marking unread stores -1.
        setReadPercent(context, read ? getReadPercent() : -1);
    }

    public void setReadPercent(Context context, int percent) {
        // The field changes even if the update below matches no row.
        this.readPercent = percent;
        ContentValues values = new ContentValues();
        values.put("read_perc", percent);
        context.getContentResolver().update(Uri.withAppendedPath(DataProvider.content2Uri, Uri.encode(id)), values, null, null);
        // Runs after the update, so the refreshed counts see the new value.
        DailySentence.UnreadCounts.refresh();
    }

    public static ArrayList<ChapterStore> query(Context context, Uri uri) {
        ArrayList<ChapterStore> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        // A null cursor yields an empty list, never null.
        if (cursor == null) return list;
        while (cursor.moveToNext()) list.add(new ChapterStore(cursor));
        cursor.close();
        return list;
    }
}
