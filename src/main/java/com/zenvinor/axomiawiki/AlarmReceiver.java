/*
 * Handles a broadcast by posting a notification whose tap opens MainActivity on top of its
 * declared parent stack, creating the notification channel first on Android O and later.
 */
package com.zenvinor.axomiawiki;

import androidx.core.content.ContextCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent myIntent = new Intent(context, MainActivity.class);

        // TaskStackBuilder adds MainActivity's parent activities so that Back from the opened
        // screen leads to them instead of leaving the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(myIntent);

        PendingIntent resultPendingIntent;
        // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_MUTABLE is given;
        // older versions take FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Notification.Builder builder = new Notification.Builder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This id must match the channel created below, or the notification is not shown on
            // Android O and later.
            builder.setChannelId("AXMWIKIChannelId");
        }
        Notification notification;
        // Title, text and ticker are fixed strings; setAutoCancel removes the notification when it
        // is tapped.
        notification = builder.setContentTitle("\u0986\u09aa\u09cb\u09a8\u09be\u09f0 \u09ac\u09be\u09ac\u09c7 \u09ac\u09bf\u09b6\u09c7\u09b7\u0995\u09c8 \u098f\u09df\u09be \u0985\u09b8\u09ae\u09c0\u09df\u09be \u09b2\u09c7\u0996")
                        .setContentText("\u09aa\u09cd\u09f0\u09f1\u09a8\u09cd\u09a7 \u09b8\u09a8\u09cd\u09a7\u09be\u09a8 \u0995\u09f0\u0995 \u0985\u09b8\u09ae\u09c0\u09df\u09be\u09a4  \u0986\u09f0\u09c1 \u09aa\u09dd\u0995 ")
                        .setTicker("\u09ac\u09bf\u09b6\u09cd\u09ac\u09f0 \u09a4\u09a5\u09cd\u09af \u09aa\u09dd\u0995 \u0985\u09b8\u09ae\u09c0\u09df\u09be\u09a4")
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setColor(ContextCompat.getColor(context.getApplicationContext(),R.color.colorPrimary))
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent)
                       .build();
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("AXMWIKIChannelId", "Axomia_Wiki_Notification", NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel that already exists does nothing, so doing this on every alarm is
            // harmless.
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A fixed id of 0 makes each alarm replace the previous notification rather than add
        // another.
        notificationManager.notify(0, notification);
    }
}
