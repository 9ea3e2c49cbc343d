/*
 * Handles each incoming push in four steps. It raises a process-wide unread count and passes it to
 * BadgeUtils for the launcher badge, then rebroadcasts the payload's message fields to any open
 * screen as a Bundle. Finally it posts a notification whose tap opens HomeActivity on its
 * notifications tab. The count lives in the static badge field, so it starts again from null when
 * the process ends, while BadgeUtils keeps only the last value in preferences.
 */
package com.sylatec.abn;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sylatec.abn.constants.AppConstants;
import com.sylatec.abn.home.HomeActivity;

import java.util.Map;

/**
 * Receives chat pushes: raises the launcher badge, tells open screens through the
 * "ACTION_STRING_ACTIVITY" broadcast, and posts a notification that opens the notifications tab.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "chat";

    /**
     * Unread pushes counted for the launcher badge, as text; null until the first push.
     */
    public static String badge;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // The count is kept as text, so it is parsed, raised by one and formatted again: null
        // becomes "1", and "4" becomes "5".
        badge = String.valueOf((badge == null ? 0 : Integer.parseInt(badge)) + 1);
        BadgeUtils.setBadge(this, Integer.parseInt(badge));

        Bundle msg = new Bundle();
        // Map.get gives null for a missing key, so receivers always get the same four keys, some
        // possibly with null values.
        msg.putString("msgBody", data.get(AppConstants.PUSH_MESSAGE));
        msg.putString("from_id", data.get(AppConstants.PUSH_FROM_ID));
        msg.putString("to_id", data.get(AppConstants.PUSH_TO_ID));
        msg.putString("created", data.get("created"));
        Intent broadcast = new Intent("ACTION_STRING_ACTIVITY");
        broadcast.putExtra("msg", msg);
        sendBroadcast(broadcast);

        Intent open = new Intent(this, HomeActivity.class);
        open.putExtra("GoToNotificationsScreen", true);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP removes the screens
        // above an existing HomeActivity instead of stacking a new one.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. FLAG_IMMUTABLE stops others from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O on. Creating a channel whose id already exists
        // changes nothing, so doing it on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat messages",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The notification id is always 0, so each push replaces the previous notification instead
        // of adding one.
        manager.notify(0, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(msg.getString("msgBody"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
