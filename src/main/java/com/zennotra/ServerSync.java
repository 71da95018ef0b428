/*
 * Applies a server sync payload to the local content provider and reports the result. sync stores
 * the payload, runs applySyncPayload and passes the status code to the listener, or to
 * App.notifySync when there is no listener. applySyncPayload counts the work units, then runs the
 * section handlers in a fixed order. The "sg" and "contents" handlers only queue operations into
 * one batch, which is applied at the end. "contents_delete", "m", "c" and "gtp" write at once, so
 * their changes land before the batched ones. The static resolver, the context and the progress
 * counters are set inside applySyncPayload, so every handler depends on that call having run
 * first.
 */
package com.zennotra;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.RemoteException;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.User.UserManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies JSON sync payloads received from the server to the local database.
 */
public class ServerSync {

    /**
     * A null listener means no progress updates, and the final result goes to App.notifySync
     * instead.
     */
    public NetworkCallback progressListener;
    /**
     * Set to the payload in sync and sent back with the result. applyContents clears it to null
     * when any extract was processed, so the receiver then gets null.
     */
    public JSONObject responseData;
    /**
     * Static, so every instance and the static update methods share it. It stays null until
     * applySyncPayload assigns it, and calling updateContents, updateMetadata or the delete paths
     * before then throws NullPointerException.
     */
    public static ContentResolver contentResolver;
    public Context context;
    /**
     * Set by any non-empty "sg" array or any "daily_sentence" content. It triggers the
     * updateFinishedUri update after the batch is applied.
     */
    public boolean needsRefresh;
    public int syncId;
    /**
     * These are boxed Integers that are null until applySyncPayload sets them to 0. notifyProgress
     * unboxes them, so calling it earlier throws.
     */
    public Integer totalOperations;
    public Integer completedOperations;

    public ServerSync(NetworkCallback progressListener, int syncId) {
        this.progressListener = progressListener;
        this.syncId = syncId;
    }

    /**
     * Safely returns a string value from a JSONObject, returning an empty string if the key
     * is missing or its value cannot be read.
     */
    public static String getStringOrEmpty(JSONObject json, String key) {
        if (json.has(key)) {
            try {
                return json.getString(key);
            } catch (JSONException e) {
                return "";
            }
        }
        return "";
    }

    /**
     * Updates only "content2" rows that already exist, setting "content" from key "c". Unknown ids
     * are skipped, not inserted. The update runs at once, outside the batch. A JSONException on
     * any element is caught outside the loop, so it stops the remaining elements.
     */
    public static void updateContents(JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject obj = json.getJSONObject(i);

                // Get the existing data
                String[] mProjection = null;
                String mSelectionClause = null;
                String[] mSelectionArgs = null;
                // The row is looked up by appending the id to content2Uri. The cursor only serves
                // as an existence check.
                Cursor mCursor = contentResolver.query(
                        Uri.parse(DataProvider.content2Uri + "/" + obj.getString("id")),
                        mProjection,
                        mSelectionClause,
                        mSelectionArgs,
                        null
                );
                try {
                    if (mCursor != null && mCursor.getCount() > 0) {
                        // Update the existing content
                        ContentValues mNewValues = new ContentValues();
                        String mUpdateCriteria = null;
                        String[] mUpdateArgs = null;
                        mNewValues.put("content", obj.getString("c"));

                        // Execute the update
                        contentResolver.update(
                                Uri.parse(DataProvider.content2Uri + "/" + obj.getString("id")),
                                mNewValues,
                                mUpdateCriteria,
                                mUpdateArgs
                        );
                    }
                } finally {
                    // Runs in finally, so the cursor is closed even when reading "c" or "id"
                    // throws.
                    if (mCursor != null && !mCursor.isClosed()) {
                        mCursor.close();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each value is split on underscores into a list. For example, "12_40" becomes ["12", "40"].
     * The whole map is stored under "GospelToPoemMap" only after every key has parsed, so one bad
     * entry stores nothing. The 1002 dispatch happens only while App reports itself active.
     */
    public static void storeGospelToPoemMap(JSONObject gtp) {
        if (gtp != null) {
            // Insert into the prefs the GTP map
            int length = gtp.length();
            HashMap<String, List<String>> entries = new HashMap<String, List<String>>();
            try {
                for (int i = 0; i < length; i++) {
                    String key = (gtp.names().getString(i));
                    entries.put(key, Arrays.asList(gtp.getString(key).split("_")));
                }
                Prefs.putMap("GospelToPoemMap", entries);

                if (App.isActive()) {
                    App.dispatchResponse(1002, 0, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Updates existing sgospel rows from short keys: "content", "loc" to location, "pos" to
     * position and "per" to period. Missing rows are skipped. A missing key throws and ends the
     * loop for the remaining items.
     */
    public static void updateMetadata(JSONArray gq) {
        try {
            for (int i = 0; i < gq.length(); i++) {
                JSONObject obj = gq.getJSONObject(i);

                // Get the existing data
                String[] mProjection = null;
                String mSelectionClause = null;
                String[] mSelectionArgs = null;
                Cursor mCursor = contentResolver.query(
                        Uri.parse(DataProvider.sgospelUri + "/" + obj.getString("id")),
                        mProjection,
                        mSelectionClause,
                        mSelectionArgs,
                        null
                );
                try {
                    if (mCursor != null && mCursor.getCount() > 0) {
                        ContentValues mNewValues = new ContentValues();
                        String mUpdateCriteria = null;
                        String[] mUpdateArgs = null;
                        mNewValues.put("content", obj.getString("content"));
                        mNewValues.put("location", obj.getString("loc"));
                        mNewValues.put("position", obj.getString("pos"));
                        mNewValues.put("period", obj.getString("per"));

                        contentResolver.update(
                                Uri.parse(DataProvider.sgospelUri + "/" + obj.getString("id")),
                                mNewValues,
                                mUpdateCriteria,
                                mUpdateArgs
                        );
                    }
                } finally {
                    if (mCursor != null && !mCursor.isClosed()) {
                        mCursor.close();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Processes the sync JSON payload and applies all records, contents, and metadata to the local database.
     * @param json The sync payload from the server
     * @return 200 on success, 3 on JSON parse error, 4 when the database refuses the changes
     */
    public final Integer applySyncPayload(JSONObject json) {
        // A null payload applies nothing and still returns 200. A payload with "data" or "mp3" is
        // taken as a non-sync response: it is stored and returned as 200 without touching the
        // database.
        if (json != null) {
            try {
                if (json.has("data") || json.has("mp3")) {
                    this.responseData = json;
                    return 200;
                }
                // The context and the static resolver must be assigned here, before any handler
                // runs, because every handler reads them.
                context = App.context;
                contentResolver = context.getContentResolver();
                needsRefresh = false;

                if (this.progressListener != null) {
                    // Progress starts at 30, and notifyProgress raises it toward 80.
                    this.progressListener.onStatus(30);
                }

                ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

                // Calc the lengths
                this.completedOperations = 0;
                this.totalOperations = 0;
                Object value;
                // Every array element counts as one unit, and every other value counts as one. For
                // example, {"sg":[a,b],"contents":[c],"su":1} gives 2 + 1 + 1 = 4 units.
                for (Iterator<String> iter = json.keys(); iter.hasNext();) {
                    String key = iter.next();
                    try {
                        value = json.get(key);
                        if (value instanceof JSONArray) {
                            this.totalOperations += ((JSONArray) value).length();
                        } else {
                            this.totalOperations += 1;
                        }
                    } catch (JSONException ignored) {
                    }
                }

                // Handlers run in this order. Only "sg" and "contents" add to ops, so the rows
                // they insert or update do not exist yet while "m" and "c" look for existing rows.
                if (json.has("sg")) {
                    applyRecords(ops, this.progressListener, json.getJSONArray("sg"));
                }
                if (json.has("contents")) {
                    applyContents(ops, this.progressListener, json.getJSONArray("contents"));
                }
                if (json.has("contents_delete")) {
                    deleteContents(this.progressListener, json.getJSONArray("contents_delete"));
                }
                if (json.has("m")) {
                    updateMetadata(json.getJSONArray("m"));
                }
                if (json.has("c")) {
                    updateContents(json.getJSONArray("c"));
                }
                if (json.has("gtp")) {
                    storeGospelToPoemMap(json.getJSONObject("gtp"));
                }

                // Apply
                contentResolver.applyBatch("com.zennotra.Valtorta", ops);

                // This final progress step completes the count. In the 4-unit example above, the
                // two "sg" items, the one "contents" item and this call bring completed to 4,
                // which gives 30 + 50 = 80.
                notifyProgress(this.progressListener);

                // Only the key's presence matters, not its value. commit writes synchronously
                // before the method continues.
                if (json.has("flag_contribute_new")) {
                    Prefs.getPreferences().edit().putBoolean("flag_contribute_new", true).commit();
                }
                // Runs after the batch, so the provider is told the update has finished only once
                // the new rows are written.
                if (needsRefresh) {
                    contentResolver.update(
                            DataProvider.updateFinishedUri,
                            null,
                            null,
                            null
                    );
                }
                // The server timestamp is stored as the last sync time, and only then is
                // CacheCleaner.countAll run.
                if (json.has("su")) {
                    Prefs.putLong("sys_last_sync", json.getLong("su"));
                    CacheCleaner.countAll();
                }
                if (json.has("user")) {
                    UserManager.saveUserFromJson(json.getJSONObject("user"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return 3;
            } catch (RemoteException e) {
                e.printStackTrace();
                return 4;
            } catch (OperationApplicationException e) {
                e.printStackTrace();
                return 4;
            }
        }
        return 200;
    }

    /**
     * For each id, checks existence through ChapterStore.getBySlug and, when a row exists, calls
     * delete on content2Uri with the id passed as the selection argument. Progress advances for
     * every id, found or not. Always returns -1, and the caller ignores the result.
     */
    public final int deleteContents(NetworkCallback callback, JSONArray json) {
        try {
            for (int i = 0; i < json.length(); i++) {
                String id = json.getString(i);
                ChapterStore existing = ChapterStore.getBySlug(context, id);
                if (existing != null) {
                    contentResolver.delete(DataProvider.content2Uri, id, null);
                }

                notifyProgress(callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public final int applyContents(List<ContentProviderOperation> ops, NetworkCallback callback, JSONArray json) {
        // Starts with the '0' entry so the list is never empty. Each extract id is appended
        // already SQL-escaped, so ids a and b give "'0','a','b'". This string becomes the
        // selection for extractsNotInUri.
        String extractIds = "'0'";
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject newObj = json.getJSONObject(i);

                String id = newObj.getString("id");
                String type = newObj.getString("type");
                String title = getStringOrEmpty(newObj, "t");
                String sourceId = getStringOrEmpty(newObj, "s");
                String content = getStringOrEmpty(newObj, "c");
                String date = newObj.getString("f");
                int orderNum = newObj.getInt("o");
                // The local update time is stored in whole seconds, cast to int.
                int sys_last_updated = (int) (System.currentTimeMillis() / 1000L);

                ChapterStore content_ = new ChapterStore(id, type, title, sourceId, content, date, orderNum, sys_last_updated);

                // Get the existing data
                String[] mProjection = null;
                String mSelectionClause = null;
                String[] mSelectionArgs = null;
                Cursor mCursor = contentResolver.query(
                        Uri.parse(DataProvider.content2Uri + "/" + newObj.getString("id")),
                        mProjection,
                        mSelectionClause,
                        mSelectionArgs,
                        null
                );
                // For an existing row, the stored sourceId replaces the one from key "s" before
                // the update is queued. Otherwise the record is queued as a new insert.
                if (mCursor != null && mCursor.getCount() > 0) {
                    mCursor.moveToFirst();

                    // Filter the audio fields
                    ChapterStore old = new ChapterStore(mCursor);
                    content_.sourceId = old.sourceId;

                    queueRecordUpdate(ops, content_);
                } else {
                    ops.add(ContentProviderOperation.newInsert(DataProvider.content2Uri)
                            .withValues(content_.toContentValues())
                            .build()
                    );
                }
                if (mCursor != null && !mCursor.isClosed()) {
                    mCursor.close();
                }

                // Any "daily_sentence" item marks the run as needing the refresh update after the
                // batch.
                if (newObj.getString("type").equals("daily_sentence")) {
                    needsRefresh = true;
                }

                if (newObj.getString("type").equals("extract")) {
                    extractIds += "," + DatabaseUtils.sqlEscapeString(newObj.getString("id"));
                }

                notifyProgress(callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The delete runs at once, before the batch is applied. This path clears responseData and
        // returns 5, a value that applySyncPayload ignores.
        if (!extractIds.equals("'0'")) {
            context.getContentResolver().delete(DataProvider.extractsNotInUri, extractIds, null);
            this.responseData = null;
            return 5;
        }

        return -1;
    }

    /**
     * Each "sg" item either updates the matching DailySentence found by slug and queues an update,
     * or builds a new one and queues an insert. scheduleNotification runs for both before the
     * batch is applied. needsRefresh is set whenever the array is non-empty, even if parsing
     * stopped partway.
     */
    public final void applyRecords(List<ContentProviderOperation> ops, NetworkCallback callback, JSONArray json) {
        // Get the existing data
        DailySentence test;
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject newObj = json.getJSONObject(i);

                test = DailySentence.getBySlug(context, newObj.getString("id"));
                if (test != null) {
                    DailySentence.updateFromJson(test, newObj);

                    queueAudioUpdate(ops, test);
                } else {
                    test = DailySentence.fromJson(newObj);

                    ops.add(ContentProviderOperation.newInsert(DataProvider.sgospelUri)
                            .withValues(test.toContentValues())
                            .build()
                    );
                }

                test.scheduleNotification(context);

                notifyProgress(callback);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (json.length() > 0) {
            needsRefresh = true;
        }
    }

    /**
     * Entry point for processing a completed sync response: applies the payload to the local
     * database and notifies the registered listener.
     *
     * @param json The sync payload from the server
     */
    public synchronized void sync(JSONObject json) {
        // Synchronized, so two payloads on the same instance cannot interleave their counters and
        // responseData. The static resolver is still shared across instances.
        this.responseData = json;
        int status = applySyncPayload(json);

        // responseData can be the payload, or null when extracts were processed.
        if (this.progressListener != null) {
            // Notify AFTER all database operations complete
            this.progressListener.onResponse(syncId, status, this.responseData);

        } else {
            App.notifySync(syncId, status, this.responseData);
        }
    }

    /**
     * Queues a full-row update addressed by the record's id appended to content2Uri.
     */
    public final void queueRecordUpdate(List<ContentProviderOperation> ops, ChapterStore record) {
        ops.add(ContentProviderOperation.newUpdate(Uri.parse(DataProvider.content2Uri + "/" + record.id))
                .withValues(record.toContentValues())
                .build());
    }

    // Progress runs from 30 to 80 as the operations complete
    public final void notifyProgress(NetworkCallback callback) {
        this.completedOperations += 1;

        double complete = (double) this.completedOperations;
        double total = (double) this.totalOperations;
        // For example, 3 completed of 4 total gives 30 + (int) 37.5, which is 67.
        Integer progress = 30 + (int) ((complete/total) * 50);

        if (callback != null) {
            callback.onStatus(progress);
        }
    }

    /**
     * Queues a full-row update addressed by the record's id appended to sgospelUri.
     */
    public final void queueAudioUpdate(List<ContentProviderOperation> ops, DailySentence audio) {
        ops.add(ContentProviderOperation.newUpdate(Uri.parse(DataProvider.sgospelUri + "/" + audio.id))
                .withValues(audio.toContentValues())
                .build());
    }
}
