/*
 * Turns incoming push messages into system notifications, but only while a user is saved in
 * AppPrefs. Notification-only payloads are shown at once. Data payloads become a NotificationData.
 * When fileUrl is set, that data is handed to MyJobService through a job whose extras carry each
 * field, and that service later calls showNotification with the downloaded bitmap.
 * showNotification is static so both paths share it: it ensures the channel exists, builds the
 * notification and posts it under the data's notify id.
 */
package com.wm.hype.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.app.hypefestival.R;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.wm.hype.activity.DashBoardActivity;
import com.wm.hype.util.AppPrefs;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Passed as the id of every NotificationData built here and used as the job tag; nothing in
     * this class assigns it after initialisation, so it stays 1.
     */
    private static int notificationId = 1;

    @Override
    public void onMessageReceived(RemoteMessage remote) {

        // getUser returns null when no user JSON is stored or it fails to parse, so messages
        // arriving before login or after clearAll are dropped silently.
        if (AppPrefs.getUser(getApplicationContext()) == null)
            return;

        try {


            // An empty data map means only a notification payload was sent; its title and body are
            // shown without image or timestamp, and the data path below is skipped.
            if (remote.getData().size() == 0) {

                if (remote.getNotification() != null) {
                    NotificationData data = new NotificationData(remote.getNotification().getTitle(), remote.getNotification().getBody(), notificationId);
                    showNotification(this, data, null);
                }
                return;
            }

            String title = remote.getData().get("title");
            String message = remote.getData().get("message");
            String fileUrl = remote.getData().get("fileUrl");

            // A missing or empty title falls back to the app name, so the notification always has
            // a title even when only a message is sent.
            if (TextUtils.isEmpty(title)) {
                title = "Hype Festival";
            }

            // The receive time is stored as the timestamp and travels with the data into the job
            // extras.
            NotificationData data = new NotificationData(title, message, fileUrl, System.currentTimeMillis(), notificationId);

            // Messages with an image are shown once the image has been loaded by a job
            if (!TextUtils.isEmpty(fileUrl)) {
                scheduleJob(this, data);
            } else {
                showNotification(this, data, null);
            }

        } catch (Exception e) {
            // Any failure while reading the payload or scheduling the job drops this message;
            // nothing is shown.
            e.printStackTrace();
        }


    }


    /**
     * Copies each NotificationData field into the job extras under keys that MyJobService reads
     * back by the same names, so renaming a key here requires the same change there.
     */
    public static Job buildJob(FirebaseJobDispatcher jobDispatcher, NotificationData data) {

        Bundle myExtasBundle = new Bundle();
        myExtasBundle.putString("title", data.getTitle());
        myExtasBundle.putString("message", data.getMessage());
        myExtasBundle.putString("fileUrl", data.getFileUrl());
        myExtasBundle.putLong("timeStamp", data.getTimeStamp());
        myExtasBundle.putInt("notifyId", data.getNotifyId());

        // FOREVER keeps the job scheduled across device reboots, Trigger.NOW runs it as soon as
        // possible, and with replaceCurrent a pending job under the same tag is replaced by this
        // one.
        return jobDispatcher.newJobBuilder()
                .setLifetime(Lifetime.FOREVER)
                .setService(MyJobService.class)
                .setTag("" + notificationId)
                .setRecurring(false)
                .setReplaceCurrent(true)
                .setTrigger(Trigger.NOW)
                .setExtras(myExtasBundle)
                .build();
    }

    public static void scheduleJob(Context context, NotificationData data) {
        // mustSchedule throws if the driver cannot schedule the job; from onMessageReceived that
        // exception ends in its catch block and the message is not shown.
        FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        jobDispatcher.mustSchedule(buildJob(jobDispatcher, data));
    }


    public static void showNotification(Context context, NotificationData data, Bitmap bitmap) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel, so calling this on every notification is needed only to make sure it
        // exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("my_channel_01", "Hype Festival", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Hype Festival Notification");
            notificationManager.createNotificationChannel(notificationChannel);
        }

        Intent intent = new Intent(context, DashBoardActivity.class);
        intent.putExtra("data", 1);
        // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
        // PendingIntent whose extras are refreshed, and FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        String title;

        if (data.getTitle() != null)
            title = data.getTitle();
        else
            title = "Hype Festival";


        NotificationCompat.Builder
                notificationBuilder = new NotificationCompat.Builder(context, "my_channel_01")
                .setContentTitle(title)
                .setContentText(data.getMessage())
                .setSmallIcon(R.drawable.notification_)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setColor(context.getResources().getColor(R.color.colorPrimary));


        // Only a loaded image switches to the expanded big-picture style; with null the plain
        // title and text layout is used.
        if (bitmap != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)

            );
        }

        Notification notification = notificationBuilder.build();

        // Auto cancel removes the notification from the tray once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Posting with an id that is already showing replaces that notification instead of adding
        // a new one.
        notificationManager.notify(data.getNotifyId(), notification);

    }

}
