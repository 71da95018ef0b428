/*
 * Starts the updater service and waits for its first sync to schedule one alarm per future gospel.
 * The test reads the notification id that each alarm's saved intent carries, fires the alarm for
 * 104, and runs the main looper. It then checks that exactly one notification was posted, with its
 * title, and that tapping it opens MainActivity.
 */
package com.zennotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zennotra.Valtorta.Data.OLD_Updater_Service;
import com.zennotra.Valtorta.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The updater's run schedules an alarm per future gospel; the alarm posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @BeforeClass
    public static void server() {
        TestSupport.startServer();
    }

    @Test
    public void updaterSchedulesFutureGospelsAndTheAlarmOpensMainActivity() {
        TestSupport.createProviders();
        Context ctx = RuntimeEnvironment.getApplication();
        Robolectric.buildService(OLD_Updater_Service.class).create();
        // Its scheduler's first run, 3 s after start, syncs; onResult then schedules the alarms (an
        // answer to an earlier test's sync may come first, on the still empty table).
        ShadowAlarmManager alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE));
        // Polls until at least two alarms are scheduled, because the scheduling happens on the
        // service's own timer.
        TestSupport.waitUntil(() -> alarms.getScheduledAlarms().size() >= 2);
        List<Integer> ids = new ArrayList<>();
        ShadowAlarmManager.ScheduledAlarm first = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            ids.add(intent.getIntExtra("notification-id", 0));
            // Keeps the alarm for 104 to fire below.
            if (intent.getIntExtra("notification-id", 0) == 104) first = alarm;
        }
        Collections.sort(ids);
        assertEquals(List.of(104, 105), ids);
        // Shows the alarm was set for a time still ahead, not in the past.
        assertTrue(first.triggerAtTime > System.currentTimeMillis());

        alarms.fireAlarm(first);
        // Runs the work that firing the alarm posted to the main thread, which includes posting
        // the notification.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The title carried by the notification for gospel 104.
        assertEquals("The Sermon on the Mount", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        // The content intent names MainActivity as its component.
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
