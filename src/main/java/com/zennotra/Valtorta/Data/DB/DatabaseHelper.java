/*
 * Opens valtorta.db through SQLiteOpenHelper, creates the gospel, contents and location tables,
 * and flags when they were made anew. SQLiteOpenHelper runs onCreate or onUpgrade only when the
 * database is first opened. So needsReset means something only after a call to getReadableDatabase
 * or getWritableDatabase.
 */
package com.zennotra.Valtorta.Data.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database. needsReset is set when the tables were created anew (a new or
 * upgraded database), so DataProvider forgets the sync times and everything is synced again.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "valtorta.db";
    /**
     * Raising this number makes onUpgrade drop every table, with its data, on the next open.
     */
    public static final int DATABASE_VERSION = 1;

    public boolean needsReset = false;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns with defaults, such as read_perc -1 or _order 0, take those values when an
        // insert leaves them out.
        db.execSQL("CREATE TABLE IF NOT EXISTS sgospel (_id INTEGER PRIMARY KEY, title TEXT, subtitle TEXT, preview TEXT,"
                + " date INTEGER, expdate INTEGER DEFAULT 0, content TEXT, location TEXT, position TEXT, period TEXT,"
                + " read_perc INTEGER DEFAULT -1, extras TEXT, _order INTEGER DEFAULT 0, views_no INTEGER DEFAULT 0,"
                + " always_on_top INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS contents2 (_id TEXT PRIMARY KEY, _type TEXT, title TEXT, source_id TEXT,"
                + " content TEXT, date TEXT, _order INTEGER DEFAULT 0, updated_on INTEGER DEFAULT 0,"
                + " read_perc INTEGER DEFAULT -1)");
        db.execSQL("CREATE TABLE IF NOT EXISTS locations (_id INTEGER PRIMARY KEY, title TEXT, position TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS contents (_id TEXT PRIMARY KEY, _type TEXT, title TEXT, content TEXT)");
        // Both a fresh install and an upgrade reach this line, because onUpgrade ends by calling
        // onCreate.
        needsReset = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every upgrade, from any older version, discards all rows; the data comes back only
        // through the resync that needsReset triggers.
        db.execSQL("DROP TABLE IF EXISTS sgospel");
        db.execSQL("DROP TABLE IF EXISTS locations");
        db.execSQL("DROP TABLE IF EXISTS contents");
        db.execSQL("DROP TABLE IF EXISTS contents2");
        onCreate(db);
    }
}
