/*
 * Handles Firebase Cloud Messaging callbacks. A refreshed registration token is saved to
 * SharedPreference. A data message becomes a notification only when it carries app_name, msg_date
 * and msg, and app_name equals SmartApp ignoring case. showNotification picks the tap target from
 * the stored app password, creates the high-importance channel on Android O and later, and posts
 * the notification under a time-based id.
 */
package com.gp.smartapp.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.gp.smartapp.Activity.LockScreenActivity;
import com.gp.smartapp.Activity.NotificationListActivity;
import com.gp.smartapp.R;
import com.gp.smartapp.Util.Constant;
import com.gp.smartapp.Util.SharedPreference;

import java.util.Date;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "Token refreshed");
        // Stored under the Constant.DeviceToken key, overwriting any earlier token.
        SharedPreference.setStringValue(Constant.DeviceToken, token, getApplicationContext());
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("DATA", remoteMessage.getData().toString());
        try {
            // The data map's string pairs become JSON fields. A missing key skips the message
            // without notice, and any exception is printed and swallowed, so the callback returns
            // normally.
            JSONObject jsonObject = new JSONObject(remoteMessage.getData());
            if (jsonObject.has("app_name") && jsonObject.has("msg_date") && jsonObject.has("msg")) {
                if (jsonObject.getString("app_name").equalsIgnoreCase("SmartApp")) {
                    showNotification(jsonObject.getString("app_name"), jsonObject.getString("msg_date"), jsonObject.getString("msg"));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void showNotification(String title, String date, String message) {
        Intent intent;
        String AppPassword = SharedPreference.getStringValue(Constant.APP_PASSWORD, "absolutelock", getApplicationContext());
        // With nothing stored, the default comes back and matches, so a tap opens the notification
        // list; any other stored value sends the tap to the lock screen.
        if (AppPassword.equalsIgnoreCase("absolutelock")) {
            intent = new Intent(this, NotificationListActivity.class);
        } else {
            intent = new Intent(this, LockScreenActivity.class);
        }
        // If the target activity is already in the task, CLEAR_TOP finishes the activities above
        // it and reuses that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(getApplicationContext());
        stackBuilder.addNextIntent(intent);
        // Each notification gets its own id, and its own one-shot PendingIntent under that id.
        int notificationId = (int) (new Date().getTime() % Integer.MAX_VALUE);
        // Example: a clock reading of 2147483650 ms gives id 3. Ids range from 0 to 2147483646,
        // and ONE_SHOT lets the intent fire only once.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(notificationId, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), "channel-01")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(message)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentIntent(pendingIntent);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        // The builder already names channel-01, so on these versions the channel must exist before
        // notify. Creating it again on every message keeps the existing channel, whose sound and
        // importance stay as first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "ChannelName", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(defaultSoundUri, audioAttributes);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(notificationId, notificationBuilder.build());

    }
}
