/*
 * Turns incoming push data messages into local notifications that open NotificationActivity.
 * onMessageReceived copies five data keys into a DataMessagePushNotification and passes it to
 * sendNotification. sendNotification first calls checkWhichIntent, which stores the target Intent
 * in the intent field, and then reads that field, so these two calls must stay in this order. Any
 * exception thrown while building or posting the notification is caught, printed and reported to
 * Crashlytics, so that message shows nothing.
 */
package com.ralrilor.isavesmart;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralrilor.isavesmart.Models.DataMessagePushNotification;

import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FireBaseMessageService extends FirebaseMessagingService {
    /**
     * Set by checkWhichIntent and read by sendNotification during the same message.
     */
    private Intent intent;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        DataMessagePushNotification message = new DataMessagePushNotification();
        try {
            // Missing keys give null. A null id or badge then makes Integer.parseInt throw, and a
            // null view or badge makes equals throw; the catch block below handles both.
            message.setView(remoteMessage.getData().get("view"));
            message.setId(remoteMessage.getData().get("id"));
            message.setTitle(remoteMessage.getData().get("title"));
            message.setText(remoteMessage.getData().get("text"));
            message.setBadge(remoteMessage.getData().get("badge"));

            //show local notification
            sendNotification(message);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

        }

    }


    private void sendNotification(DataMessagePushNotification pushNotification) {
        checkWhichIntent(pushNotification);

        // If NotificationActivity is already on top, it receives the new intent instead of a
        // second instance being opened.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // The notification's id is the request code, so each notification keeps its own pending
        // intent; FLAG_ONE_SHOT lets each intent fire only once.
        PendingIntent pIntent = PendingIntent.getActivity(this, Integer.parseInt(pushNotification.getId()), intent, PendingIntent.FLAG_ONE_SHOT);
        String NOTIFICATION_CHANNEL_ID = "fcm_default_channel";

        //set badges
        if (!pushNotification.getBadge().equals("0")) {
            ShortcutBadger.applyCount(FireBaseMessageService.this, Integer.parseInt(pushNotification.getBadge()));
        }
        Uri notificationSoundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.app_icon)
                        .setContentTitle(pushNotification.getTitle())
                        .setContentText(pushNotification.getText())
                        .setAutoCancel(true)
                        .setSound(notificationSoundURI)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
                        .setContentIntent(pIntent);

        // Gets an instance of the NotificationManager service//

        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Oreo Notification//

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = "Channel human readable title";
            // Creating a channel that already exists keeps the user's settings for it; from
            // Android O on, sound and priority come from this channel rather than from the
            // builder.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(true);
            mNotifyMgr.createNotificationChannel(notificationChannel);
        }

        // The message id is also the notification id, so a later message with the same id replaces
        // the notification already shown.
        mNotifyMgr.notify(Integer.parseInt(pushNotification.getId()), mBuilder.build());

    }

    private void checkWhichIntent(DataMessagePushNotification pushNotification) {
        intent = new Intent(getApplicationContext(), NotificationActivity.class);
        intent.putExtra("messageData", pushNotification.getView());
        intent.putExtra("messageId", pushNotification.getId());
        // Only "general" messages also pass their text on to NotificationActivity.
        if (pushNotification.getView().equals("general")) {
            intent.putExtra("messageTxtForGeneral", pushNotification.getText());

        }


        intent.putExtra("idKey", true);

    }

    private boolean pushNotificationState() {
        SharedPreferences mySharedPreferences = getSharedPreferences("DarPriorityShared", Context.MODE_PRIVATE);
        // Reads from the same preferences file CountryActivity writes to, returning false when the
        // key has never been set.
        return mySharedPreferences.getBoolean("pushNotificationState", false);
    }

    private boolean isAppRunning(final Context context, final String packageName) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and this method then returns false; otherwise it
        // returns true as soon as a listed process name exactly matches packageName.
        if (procInfos != null) {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
