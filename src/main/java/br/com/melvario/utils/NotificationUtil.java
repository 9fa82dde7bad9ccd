package br.com.melvario.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationUtil {

    public static void create(Context context, CharSequence title, CharSequence text, CharSequence subText, int icon, int notificationId, Intent intent) {
        // Request code 0 with no update flag means an equal Intent reuses an existing PendingIntent
        // and keeps that one's extras. Android 12 and later require FLAG_IMMUTABLE or FLAG_MUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                // Constructs the Builder object.
        Notification notification = new Notification.Builder(context)
                .setContentTitle(title)
                .setContentText(text)
                .setSubText(subText)
                .setSmallIcon(icon)
                .setContentIntent(pendingIntent)
                .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces the earlier notification, and cancell removes it
        // by that id.
        notificationManager.notify(notificationId, notification); // Will display the notification in the notification bar
    }

    public static void cancell(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }
}
