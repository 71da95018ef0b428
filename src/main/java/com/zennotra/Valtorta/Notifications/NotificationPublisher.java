package com.zennotra.Valtorta.Notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import com.zennotra.Valtorta.MainActivity;
import com.zennotra.Valtorta.R;

public class NotificationPublisher extends BroadcastReceiver {

    public final static int DEFAULT_ID = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without an id falls back to 0, and notify with an id already in use replaces
        // that notification instead of adding another.
        int id = intent.getIntExtra("notification-id", DEFAULT_ID);
        String title = intent.getStringExtra("notification-title");
        String subTitle = intent.getStringExtra("notification-subtitle");
        Intent iNotify = new Intent(context, MainActivity.class);
        // Tapping any notification from this receiver opens MainActivity through the same request
        // code 0 and no flags.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, iNotify, 0);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(subTitle)
                .setSmallIcon(R.drawable.ic_noti_icon)
                .setContentIntent(pIntent)
                .setSound(soundUri)
                .getNotification();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, notification);
    }
}
