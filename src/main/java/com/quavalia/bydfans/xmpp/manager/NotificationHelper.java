/*
 * Posts and cancels status bar notifications with a custom RemoteViews layout showing time, title
 * and message. postNotification and postNotificationWithIntent funnel into showNotification,
 * passing the title as ticker text too. postNotification supplies an empty Intent and request code
 * 0. Each method fetches the NotificationManager afresh instead of relying on the field, so the
 * cancel methods work before anything has been shown.
 */
package com.quavalia.bydfans.xmpp.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.TimeUtils;

public class NotificationHelper {
    public static int NOTIFY_TYPE_1 = 1;
    public static int NOTIFY_TYPE_2 = 2;
    public static int NOTIFY_TYPE_3 = 3;
    public static int NOTIFY_TYPE_4 = 4;
    public static int NOTIFY_TYPE_5 = 5;
    public static int NOTIFY_TYPE_6 = 6;
    public static int NOTIFY_TYPE_7 = 7;
    public static int NOTIFY_TYPE_8 = 8;
    public static int NOTIFY_TYPE_9 = 9;
    public static int NOTIFY_TYPE_10 = 10;
    public static int NOTIFY_TYPE_11 = 11;

    private NotificationManager notificationManager;
    private Notification notification;

    public void postNotification(Context context, int notifyId, String title,
                                 String content) {
        Intent intent = new Intent();
        postNotificationWithIntent(context, notifyId, title, content, intent,
                0);
    }

    public void postNotificationWithIntent(Context context, int notifyId,
                                           String title, String content, Intent intent, int requestCode) {
        showNotification(context, notifyId, title, title, content, intent, requestCode);
    }

    public void showNotification(Context context, int notifyId,
                                 String tickerText, String title, String content, Intent intent, int requestCode) {
        // FLAG_CANCEL_CURRENT drops an existing PendingIntent matching this intent and
        // requestCode, so the new one carries the current extras. FLAG_IMMUTABLE exists only from
        // API 23, hence the version check.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode,
                intent, flags);

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();

        // From API 21 the platform renders small icons as white silhouettes, and those releases
        // get the white drawable.
        if (Build.VERSION.SDK_INT > 20) {
            notification.icon = R.drawable.icon_5_white;
        } else {
            notification.icon = R.drawable.icon;
        }
        notification.tickerText = tickerText;
        notification.when = System.currentTimeMillis();

        notification.contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_push_message);
        // The layout's time text is filled at posting time from TimeUtils.currentHourMinute.
        notification.contentView.setTextViewText(R.id.txt_time,
                TimeUtils.currentHourMinute());
        notification.contentView.setTextViewText(R.id.txt_title, title);
        notification.contentView.setTextViewText(R.id.txt_message, content);
        notification.contentIntent = contentIntent;
        // FLAG_AUTO_CANCEL dismisses the notification when the user taps it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        // Posting with an id that is already shown replaces that notification instead of adding a
        // second one.
        notificationManager.notify(notifyId, notification);
    }


    public void cancelNotification(Context context, int notifyId) {

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes only the notification posted with this id.
        notificationManager.cancel(notifyId);
    }

    public void cancelAllNotifications(Context context) {

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

}
