/*
 * Exposes the app's SQLite database as a ContentProvider and routes each request by the integer
 * code that the UriMatcher gives its URI. The tables it touches are sgospel for dated gospel
 * entries, locations, and contents2 for typed contents and extracts. onCreate opens the database
 * once and keeps it in a shared field used by every method. Inserts and updates call notifyChange,
 * and returned cursors register for changes on their URI, so observers reload when data changes.
 * Some delete codes do maintenance instead: resetting the whole database, emptying sgospel, or
 * purging old gospels.
 */
package com.zennotra.Valtorta.Data.DB;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.zennotra.Prefs;
import com.zennotra.CacheCleaner;
import com.zennotra.Valtorta.Data.DB.DatabaseHelper;
import com.zennotra.Valtorta.User.UserManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DataProvider extends ContentProvider {
	public SQLiteDatabase database;
	public Context context;
	public DatabaseHelper dbHelper;

    /**
     * Used only by the cleanOldGospels delete, which counts a month as 30 days.
     */
    public static short retentionMonths = 6; // Number of months of gospels to keep
    public SharedPreferences prefs;

	/**
	 * Base URI for provider paths that have no constant of their own, such as cleanOldGospels,
	 * which callers append to it.
	 */
	public static final Uri baseUri = Uri.parse("content://com.zennotra.Valtorta/");

    // SGOSPEL (Gospels)
    public static final Uri sgospelUri = Uri.parse("content://com.zennotra.Valtorta/SGOSPEL");
    public static final Uri sgospelsAllUri = Uri.parse("content://com.zennotra.Valtorta/SGOSPELS_ALL");
    public static final Uri sgospelsUri = Uri.parse("content://com.zennotra.Valtorta/SGOSPELS");
    public static final Uri sgospelLastUri = Uri.parse("content://com.zennotra.Valtorta/SGOSPEL_LAST");

    // NEW CONTENT2
    public static final Uri content2Uri = Uri.parse("content://com.zennotra.Valtorta/CONTENT2");
    public static final Uri extractsNotInUri = Uri.parse("content://com.zennotra.Valtorta/EXTRACTS_NOT_IN");
    public static final Uri contentsByTypeUri = Uri.parse("content://com.zennotra.Valtorta/CONTENTS2_BY_TYPE");
    public static final Uri content2LastByTypeUri = Uri.parse("content://com.zennotra.Valtorta/CONTENT2_LAST_BY_TYPE");
    public static final Uri unreadContentsByTypeUri = Uri.parse("content://com.zennotra.Valtorta/UNREAD_CONTENTS_BY_TYPE");

    public static final Uri dropDbUri = Uri.parse("content://com.zennotra.Valtorta/DROP_DB");
    public static final Uri emptyGospelsUri = Uri.parse("content://com.zennotra.Valtorta/emptyGospelsTable");
    public static final Uri updateFinishedUri = Uri.parse("content://com.zennotra.Valtorta/UPDATE_FINISHED");


    public static final UriMatcher uriMatcher;
	static {
        Uri.parse("content://com.zennotra.Valtorta/EXTRACT");
        Uri.parse("content://com.zennotra.Valtorta/EXTRACTS");

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.zennotra.Valtorta", "getUnreadGospels/#", 2);
        uriMatcher.addURI("com.zennotra.Valtorta", "SGOSPEL", 5);
        uriMatcher.addURI("com.zennotra.Valtorta", "SGOSPEL_LAST", 14);
        uriMatcher.addURI("com.zennotra.Valtorta", "LOCATION", 13);
        uriMatcher.addURI("com.zennotra.Valtorta", "CONTENT2", 19);
        uriMatcher.addURI("com.zennotra.Valtorta", "CONTENT2/*", 19);
        uriMatcher.addURI("com.zennotra.Valtorta", "CONTENTS2_BY_TYPE/*", 22);
        uriMatcher.addURI("com.zennotra.Valtorta", "CONTENT2_LAST_BY_TYPE/*", 21);
        uriMatcher.addURI("com.zennotra.Valtorta", "UNREAD_CONTENTS_BY_TYPE/*", 26);
        uriMatcher.addURI("com.zennotra.Valtorta", "EXTRACTS_NOT_IN", 25);
        uriMatcher.addURI("com.zennotra.Valtorta", "SGOSPEL/#", 5);
        uriMatcher.addURI("com.zennotra.Valtorta", "SGOSPELS/*", 6);
        uriMatcher.addURI("com.zennotra.Valtorta", "SGOSPELS_ALL", 3);
        uriMatcher.addURI("com.zennotra.Valtorta", "DROP_DB", 10);
        uriMatcher.addURI("com.zennotra.Valtorta", "UPDATE_FINISHED", 7); // notify change on update server (Segnala all'esterno che l'aggiornamento si e' terminato)
        uriMatcher.addURI("com.zennotra.Valtorta", "emptyGospelsTable", 11); // empty gospel table
        uriMatcher.addURI("com.zennotra.Valtorta", "cleanOldGospels", 12); // delete all old gospels
        uriMatcher.addURI("com.zennotra.Valtorta", "EXTRACT", 23);
        uriMatcher.addURI("com.zennotra.Valtorta", "EXTRACTS", 24);
    }

	@Override
	public int delete(Uri uri, String where, String[] whereArgs) {
		// Only codes 19 and 25 report a row count. The maintenance codes return 0 even when they
		// remove rows, and whereArgs is never used.
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 5:

			break;
		case 10:
			// All four tables are dropped before dbHelper.onCreate recreates them. The sync
			// timestamps, user data and cache are then reset so the next sync starts from scratch.
			// Observers of updateFinishedUri are told to reload.
			database.execSQL("DROP TABLE IF EXISTS sgospel");
			database.execSQL("DROP TABLE IF EXISTS locations");
			database.execSQL("DROP TABLE IF EXISTS contents");
            database.execSQL("DROP TABLE IF EXISTS contents2");
			dbHelper.onCreate(database);
			Prefs.putLong("sys_last_sync", 0L);
			UserManager.clearLocalData();
			UserManager.clearSyncData();
			Prefs.putLong("user_last_sync", 0L);
			CacheCleaner.clear();
			getContext().getContentResolver().notifyChange(DataProvider.updateFinishedUri, null);
			break;
		case 11:
			database.delete("sgospel", null, null);
			getContext().getContentResolver().notifyChange(DataProvider.updateFinishedUri, null);
            break;
            case 12: // Elimina tutti i vangeli più vecchi di x mesi
                SimpleDateFormat idf = new SimpleDateFormat("yyyyMMdd");
                Calendar sinceDate = Calendar.getInstance();
                sinceDate.setTime(new java.util.Date()); // Oggi
                // The cutoff is today minus (retentionMonths * 30 + 1) days, which is 181 days
                // with the value 6. It is formatted as yyyyMMdd and compared numerically with the
                // date column, which works because that format sorts in date order.
                sinceDate.add(Calendar.DATE, -( (retentionMonths * 30) + 1));
                String idateFormatted = idf.format(sinceDate.getTime());

                String wclause = "date < " + idateFormatted;
                database.delete("sgospel", wclause, null);
                break;
		case 19:
            // The caller's where string is wrapped in a single pair of quotes, so it is matched as
            // one literal _id value.
            count = database.delete("contents2", "_id IN ('" + where + "')", null);
            break;
        case 25:
            // Extracts except the supplied IDs
            count = database.delete("contents2", "_type = 'extract' AND _id NOT IN (" + where + ")", null);
            break;
		}
		return count;
	}
	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentvalues) {
        long rowId = -1;
		switch (uriMatcher.match(uri)) {
		case 5:
			// CONFLICT_REPLACE lets re-downloaded rows overwrite existing rows with the same key
			// instead of failing.
			rowId = database.insertWithOnConflict("sgospel", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE);
			break; case 13: rowId = database.insertWithOnConflict("locations", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE); break;
            case 19: rowId = database.insertWithOnConflict("contents2", null, contentvalues, SQLiteDatabase.CONFLICT_REPLACE); break;
        }
		// insertWithOnConflict returns -1 on failure, and an unmatched URI leaves rowId at -1.
		// Both cases end in the SQLException below.
		if (rowId > 0) {
			Uri _uri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(_uri, null);
			return _uri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
        context = getContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();

		// The helper's needsReset flag triggers the same sync and user-data reset that DROP_DB
		// performs, so that a fresh database is synced again.
		if (dbHelper.needsReset) {
			Prefs.putLong("sys_last_sync", 0L);
			UserManager.clearLocalData();
			UserManager.clearSyncData();
			Prefs.putLong("user_last_sync", 0L);
		}
		return (database != null);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String where,
			String[] whereArgs, String sortOrder) {

        SimpleDateFormat idf = new SimpleDateFormat("yyyyMMdd");
        Calendar sinceDate;

		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
            // The type is the second path segment, as in CONTENTS2_BY_TYPE/<type>.
            case 22: // Contents of the given type ordered by _order
                String contentType = uri.getPathSegments().get(1);
		cursor = database.rawQuery("SELECT * FROM contents2 WHERE _type = ? ORDER BY _order", new String[]{contentType});
		break;

        case 26: // Unread contents of the given type
            String unreadType = uri.getPathSegments().get(1);
            String unreadContentsQuery = "SELECT * FROM contents2 WHERE _type = ? AND read_perc < 0";
            cursor = database.rawQuery(unreadContentsQuery, new String[]{unreadType});
            break;

        // This code matches but builds no cursor, so the query returns null.
        case 25:

            break;

        case 21: // Latest contents (and extracts)
            String type = uri.getPathSegments().get(1);
            String sql = "SELECT  * FROM contents2 WHERE _type = ? ORDER BY updated_on DESC";
            cursor = database.rawQuery(sql, new String[]{type});
            break;

        case 19: // Single content by id
            cursor = database.rawQuery("SELECT  * FROM contents2 WHERE _id = ?", new String[]{uri.getPathSegments().get(1)});
            break;

		// Picks at most one entry dated within the last 90 days up to today. An expdate of 0 means
		// the entry never expires; otherwise it must be unexpired and not dated after today.
		// Pinned rows (always_on_top) win first, then the newest date, then _order.
		case 14: // Last gospel
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        	sinceDate = Calendar.getInstance();
			sinceDate.setTime(new java.util.Date()); // Oggi
			sinceDate.add(Calendar.DATE, -90);
			String startingDate = sdf.format(sinceDate.getTime());
			java.util.Calendar endDate_gh = java.util.Calendar.getInstance();
			endDate_gh.setTime(new java.util.Date()); // Oggi
			String endingDate = sdf.format(endDate_gh.getTime());
			String todayDate_ = sdf.format(new java.util.Date());

        	String sgospel_last_query2_e = "SELECT DISTINCT tm.* FROM sgospel tm" +
        			" WHERE (tm.date BETWEEN " + startingDate + " AND " + endingDate + ")" +
        			" AND (tm.expdate=0 OR (tm.expdate>=" + todayDate_ + " AND tm.date<=" + todayDate_ +")" +
        			" ) ORDER BY tm.always_on_top DESC,tm.date DESC, tm._order LIMIT 1";
        	cursor = database.rawQuery(sgospel_last_query2_e, null);
		break;

		case 2: // Unread gospels before the given date (0 = today plus the days shown in advance)
			// A segment of 0 means "today". The cutoff then becomes today plus prefSGShowBefore +
			// 1 days; with the default 1, that is two days ahead. Any other value is taken as a
			// yyyyMMdd cutoff. The comparison is strict, so the cutoff day itself is excluded.
			int nowOrArbitrarySelectedDate = Integer.parseInt(uri.getPathSegments().get(1));
			int isTodayVsArbitraryDate = nowOrArbitrarySelectedDate == 0 ? 1 : 0;
			int showBefore3 = prefs.getInt("prefSGShowBefore", 1);
			Calendar untilDate = Calendar.getInstance();
			untilDate.add(Calendar.DATE, showBefore3 + 1);
			int beforeDate = isTodayVsArbitraryDate ==  1 ? Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(untilDate.getTime())) : nowOrArbitrarySelectedDate;

            // A negative read_perc marks an entry as unread.
            String vgospel_last_query4 = "SELECT DISTINCT tm.* FROM sgospel tm WHERE (tm.date < " + beforeDate + " AND tm.read_perc < 0)";
            cursor = database.rawQuery(vgospel_last_query4, null);
			break;

        case 5:
            String id = uri.getPathSegments().get(1);
			cursor = database.rawQuery("SELECT  tm.* FROM sgospel tm WHERE  tm._id = " + id , null);

			break;
		case 6:
			// The segment holds "offset,count", for example "0,20". Split on the comma, it
			// supplies the two LIMIT ?,? bind arguments, so it must contain exactly one comma.
			id = uri.getPathSegments().get(1);

			int showBefore2 = prefs.getInt("prefSGShowBefore", 1);
			sinceDate = Calendar.getInstance();
			sinceDate.setTime(new java.util.Date()); // Oggi
			sinceDate.add(Calendar.DATE, -90);
			startingDate = idf.format(sinceDate.getTime());
			java.util.Calendar endDate_ = java.util.Calendar.getInstance();
			endDate_.setTime(new java.util.Date()); // Oggi
			// Unlike the single-gospel case, this window extends prefSGShowBefore + 1 days into
			// the future. Only rows with a non-zero expdate are still held to a date no later than
			// today.
			endDate_.add(java.util.Calendar.DATE, showBefore2+1);
			endingDate = idf.format(endDate_.getTime());
			todayDate_ = idf.format(new java.util.Date());

			String sgospel_last_query2 = "SELECT DISTINCT tm.* FROM sgospel tm" +
					" WHERE (tm.date BETWEEN " + startingDate + " AND " + endingDate + ")" +
					" AND (tm.expdate=0 OR (tm.expdate>=" + todayDate_ + " AND tm.date<=" + todayDate_ +")" +
					" ) ORDER BY tm.always_on_top DESC,tm.date DESC, tm._order LIMIT ?,?";
			cursor = database.rawQuery(sgospel_last_query2, id.split(","));
			break;
		case 3:
			cursor = database.rawQuery("SELECT DISTINCT tm.* FROM sgospel tm ORDER BY tm.expdate DESC, tm.date DESC, tm._order",null);
			break;
		}
        // Registering the request URI lets the cursor refresh when insert or update calls
        // notifyChange for that URI.
        if (cursor != null)
		    cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		int count = 0;
		// Unlike the other methods, update throws for unmatched URIs.
		switch (uriMatcher.match(uri)) {
            case 5:
                String id = uri.getPathSegments().get(1);

                count = database.update("sgospel", values,
                        "_id=" + id
                        , null);
                break;
            case 7:
                // Code 7 changes no rows. It exists so that the notifyChange below tells observers
                // of UPDATE_FINISHED that a refresh ended.
                break; // Segnala all'esterno che l'aggiornamento si e' terminato
            case 19:
                id = uri.getPathSegments().get(1);

                // The id is bound as an argument here, whereas code 5 concatenates it into the
                // clause.
                count = database.update("contents2", values,
                        "_id=?"
                        , new String[]{id});
                break;
            default:
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }

		// Runs for every matched code, even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
