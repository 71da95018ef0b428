/*
 * Models one daily sentence and moves it between a content provider, JSON and ContentValues. Every
 * way of building one calls setDate and parseExtras. setDate derives dateText, dateValue and
 * dateMillis from a yyyyMMdd int, and parseExtras decodes the first four characters of the extras
 * string into layout, group, flag, pin and lock fields. The static queries turn each cursor row
 * into an object through the Cursor constructor. setReadPercent writes back one column and
 * refreshes the unread counts, while scheduleNotification turns dateMillis into an alarm.
 */
package com.zennotra;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zennotra.Valtorta.App;
import com.zennotra.Valtorta.Data.DB.DataProvider;
import com.zennotra.Valtorta.Notifications.NotificationPublisher;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class DailySentence {

    public int id;
    public String title;
    public String subtitle;
    public String preview;
    public String dateText;
    /**
     * Null when the date int does not parse as yyyyMMdd; setDate sets it together with dateMillis.
     */
    public Date dateValue;
    /**
     * Midnight of the date in the default time zone. When parsing fails, setDate leaves it at its
     * earlier value, which is 0 on a new object.
     */
    public long dateMillis;
    public int date;
    public int expirationDate;
    public String content;
    public String extras;
    public int groupCode;
    public boolean isFlagged = false;
    public boolean isPinned = false;
    public boolean isLocked = false;
    public int layoutCode = 0;
    public int readPercent;
    public String location;
    public String position;
    public String period;
    public int order;
    public int alwaysOnTop;
    public int viewsCount;

    /**
     * Leaves every field at its default, extras and the date fields included, since neither
     * setDate nor parseExtras runs.
     */
    public DailySentence(){

    }

    /**
     * Here content stays null and viewsCount 0. extras needs at least four characters with digits
     * in the first two, or parseExtras throws.
     */
    public DailySentence(int id, String title, String subtitle, String preview, int date, int expirationDate, String extras, int order, int alwaysOnTop) {

        this.id = id;

        this.title = title;
        this.subtitle = subtitle;
        this.preview = preview;
        setDate(date, expirationDate);
        this.readPercent = -1;
        this.location = "";
        this.position = "";
        this.period = "";
        parseExtras(extras);
        this.order = order;
        this.alwaysOnTop = alwaysOnTop ;
    }

    /**
     * Reads the row the cursor currently points at, so the caller positions it first; the column
     * names match those written by toContentValues.
     */
    public DailySentence(Cursor c) {

        int tmpDate;
        int tmpExpDate;

        this.id = c.getInt(c.getColumnIndex("_id"));

        this.title = c.getString(c.getColumnIndex("title"));
        this.subtitle = c.getString(c.getColumnIndex("subtitle"));
        this.preview = c.getString(c.getColumnIndex("preview"));
        tmpDate = c.getInt(c.getColumnIndex("date"));
        tmpExpDate = c.getInt(c.getColumnIndex("expdate"));
        setDate(tmpDate, tmpExpDate);

        this.content = c.getString(c.getColumnIndex("content"));
        this.location = c.getString(c.getColumnIndex("location"));
        this.position = c.getString(c.getColumnIndex("position"));
        this.period = c.getString(c.getColumnIndex("period"));
        this.readPercent = c.getInt(c.getColumnIndex("read_perc"));

        parseExtras(c.getString(c.getColumnIndex("extras")));

        this.order = c.getInt(c.getColumnIndex("_order"));

        this.viewsCount = c.getInt(c.getColumnIndex("views_no"));

        this.alwaysOnTop = c.getInt(c.getColumnIndex("always_on_top"));

    }

    /**
     * Keys id, t, s, d and e are required; if any is missing, the stack trace is printed and null
     * is returned. Keys p, ed, o and tp fall back to "" or 0. A malformed e value throws from
     * parseExtras instead, since only JSONException is caught.
     */
    public static DailySentence fromJson(JSONObject obj) {
        try {
            int tmpId = obj.getInt("id");
            String tmpTitle = obj.getString("t");
            String tmpSubtitle = obj.getString("s");
            String tmpPreview = optString(obj, "p");
            int tmpDate = obj.getInt("d");
            int tmpExpDate = optInt(obj, "ed");
            String tmpExtras = obj.getString("e");
            int tmpOrder = optInt(obj, "o");
            int tmpAlwaysOnTop = optInt(obj, "tp");

            DailySentence out = new DailySentence(tmpId, tmpTitle, tmpSubtitle, tmpPreview, tmpDate, tmpExpDate, tmpExtras, tmpOrder, tmpAlwaysOnTop);

            // Keys r, l and v override only when present; without them readPercent stays -1,
            // content null and viewsCount 0.
            if (obj.has("r"))
                out.readPercent = optInt(obj, "r");
            if (obj.has("l"))
                out.content = optString(obj, "l");
            if (obj.has("v"))
                out.viewsCount = optInt(obj, "v");

            return out;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns "" both when the key is absent and when reading it as a string fails, so callers
     * cannot tell the two apart.
     */
    public static String optString(JSONObject obj, String name) {
        if (obj.has(name)) {
            try {
                return obj.getString(name);
            } catch (JSONException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Returns 0 when the key is absent or its value cannot be read as an int; for example
     * {"o":"x"} gives order 0.
     */
    public static int optInt(JSONObject obj, String name) {
        if (obj.has(name)) {
            try {
                return obj.getInt(name);
            } catch (JSONException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * All required values are read before any field is written, so a missing t, s, d or e leaves
     * the sentence unchanged. id and readPercent are never touched here.
     */
    public static void updateFromJson(DailySentence sentence, JSONObject obj) {
        try {
            String tmpTitle = obj.getString("t");
            String tmpSubtitle = obj.getString("s");
            String tmpPreview = optString(obj, "p");
            int tmpDate = obj.getInt("d");
            int tmpExpDate = optInt(obj, "ed");
            String tmpExtras = obj.getString("e");
            int tmpOrder = optInt(obj, "o");
            int tmpAlwaysOnTop = optInt(obj, "tp");

            sentence.title = tmpTitle;
            sentence.subtitle = tmpSubtitle;
            sentence.preview = tmpPreview;
            sentence.setDate(tmpDate, tmpExpDate);
            sentence.parseExtras(tmpExtras);
            sentence.order = tmpOrder;
            sentence.alwaysOnTop = tmpAlwaysOnTop;

            if (obj.has("c"))
                sentence.content = obj.getString("c");
            // Applied after "c", so when both keys are present the "l" value is what ends up in
            // content.
            if (obj.has("l"))
                sentence.content = optString(obj, "l");
            if (obj.has("v"))
                sentence.viewsCount = optInt(obj, "v");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void setDate(int date, int expirationDate) {

        this.date = date;
        this.expirationDate = expirationDate;

        this.dateText = Integer.toString(this.date);

        DateFormat inSdf = new SimpleDateFormat("yyyyMMdd");
        dateValue = null;

        try {
            dateValue = inSdf.parse(Integer.toString(this.date));
        } catch (ParseException e) {
            e.printStackTrace();
            // Returning early skips the dateMillis update, so dateValue is null while dateMillis
            // keeps its earlier value.
            return;
        }

        dateMillis = dateValue.getTime();
    }

    /**
     * Reads four positions of extras: character 0 is layoutCode, 1 is groupCode, 2 is "1" for
     * flagged or "2" for pinned, and 3 is "1" for locked. For example "3121" gives layout 3, group
     * 1, pinned and locked. A null, shorter or non-digit string throws.
     */
    public final void parseExtras(String extras) {
        this.extras = extras;

        // Reset first so a re-parse does not keep a flag the new string no longer sets; isLocked
        // is assigned outright below.
        this.isFlagged = false;
        this.isPinned = false;

        this.layoutCode = Integer.parseInt(this.extras.substring(0, 1));
        this.groupCode = Integer.parseInt(this.extras.substring(1, 2));
        if (this.extras.substring(2, 3).equals("1")) {
            this.isFlagged = true;
        }
        if (this.extras.substring(2, 3).equals("2")) {
            this.isPinned = true;
        }
        isLocked = this.extras.substring(3, 4).equals("1");

    }

    /**
     * Passes the range to the provider in the path as "start,end". A null cursor gives an empty
     * list, not null.
     */
    public static ArrayList<DailySentence> getInRange(Context context, int startDate, int endDate) {

        ArrayList<DailySentence> sentencesList = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                Uri.parse(DataProvider.sgospelsUri + "/"+startDate+","+endDate),
                null,
                null,
                null,
                null);

        if (cursor == null)
            return sentencesList;

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DailySentence sentence = new DailySentence(cursor);
                sentencesList.add(sentence);
                cursor.moveToNext();
            }
        }

        if (!cursor.isClosed())
            cursor.close();

        return sentencesList;
    }

    /**
     * Same row-to-object loop as getInRange, over every row the provider returns for
     * sgospelsAllUri.
     */
    public static ArrayList<DailySentence> getAll(Context context) {

        ArrayList<DailySentence> sentencesList = new ArrayList<>();

        Cursor cursor = context.getContentResolver().query(
                DataProvider.sgospelsAllUri,
                null,
                null,
                null,
                null);

        if (cursor == null)
            return sentencesList;

        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                DailySentence sentence = new DailySentence(cursor);
                sentencesList.add(sentence);

                cursor.moveToNext();
            }
        }

        if (!cursor.isClosed())
            cursor.close();

        return sentencesList;
    }

    /**
     * Returns an object built from the first row only, or null when the query gives no cursor or
     * no rows.
     */
    public static DailySentence getBySlug(Context context, String slug) {

        DailySentence sentence = null;

        Cursor cursor = context.getContentResolver().query(
                Uri.parse(DataProvider.sgospelUri + "/" + slug),
                null,
                null,
                null,
                null);

        if (cursor != null)
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                sentence = new DailySentence(cursor);
            }

        if (cursor != null)
            if (!cursor.isClosed())
                cursor.close();

        return sentence;
    }

    /**
     * Writes only stored columns. dateText, dateValue, dateMillis and the extras-derived fields
     * are rebuilt by setDate and parseExtras when the row is read back.
     */
    public ContentValues toContentValues() {

        ContentValues cv = new ContentValues();

        cv.put("_id", id);

        cv.put("title", title);
        cv.put("subtitle", subtitle);
        cv.put("preview", preview);
        cv.put("date", date);
        cv.put("expdate", expirationDate);
        cv.put("content", content);
        cv.put("location", location);
        cv.put("position", position);
        cv.put("period", period);
        cv.put("read_perc", readPercent);
        cv.put("extras", extras);
        cv.put("_order", order);
        cv.put("views_no", viewsCount);
        cv.put("always_on_top", alwaysOnTop);

        return cv;
    }

    /**
     * Sets the field, then updates only the read_perc column of the row addressed by id, then
     * refreshes the unread counts so they follow the new value.
     */
    public void setReadPercent(Context c, int percent) {

        this.readPercent = percent;

        // new value for column
        ContentValues updateValues = new ContentValues();
        updateValues.put("read_perc", this.readPercent);

        c.getContentResolver().update(
                Uri.parse(DataProvider.sgospelUri + "/" + this.id),
                updateValues,
                null,
                null);

        UnreadCounts.refresh();

    }

    public boolean isSpecial() {
        return this.isFlagged || this.isPinned;
    }

    @Override
    public String toString() {
        return "[ID: " + id + " Date: " + dateText + " Title: " + title + " Location: " + location + " Position: " + position + " Extras: " + extras + "]";
    }

    /**
     * For example, with clvId 5, id 42 and a language of "en", the result is baseUrl and endpoint
     * followed by "/5/en_42".
     */
    public String getUrl(int clvId) {
        return Config.baseUrl + Config.endpoint + "/" + clvId + "/" + LanguageSetting.getLanguage() + "_" + id;
    }

    /**
     * Sets an alarm for midnight of the sentence date. Nothing is scheduled once that moment has
     * passed, which covers today's sentence and a dateMillis of 0 left by a failed parse.
     */
    public void scheduleNotification(Context context) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(this.dateMillis));

        String title = this.title;
        String message = this.subtitle;
        int notificationId = this.id;

        Date sentenceDate = calendar.getTime();

        if (!sentenceDate.before(Calendar.getInstance().getTime())) {

            Intent notificationIntent = new Intent(context, NotificationPublisher.class);
            // Using the id as the action makes each sentence's intent distinct, even though
            // request code 0 is shared. Each sentence therefore gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT refreshes the extras when the same sentence is scheduled again.
            notificationIntent.setAction(""+this.id);
            PendingIntent pendingIntent = null;
            notificationIntent.putExtra("notification-id", notificationId);
            notificationIntent.putExtra("notification-title", title);
            notificationIntent.putExtra("notification-subtitle", message);
            pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            Calendar alarmCalendar = Calendar.getInstance();
            alarmCalendar.setTime(sentenceDate);

            AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

            alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    alarmCalendar.getTimeInMillis(),
                    pendingIntent);

        }
    }

    /**
     * After a read position changes: the unread counts are taken again and the navbar shows them.
     */
    public static class UnreadCounts {
        public static void refresh() {
            CacheCleaner.countAll();
            App.dispatchResponse(1001, 200, null);
        }
    }

}
