/*
 * Posts a fixed notification on a schedule through the android-job library. SchedulePeriodicJob
 * registers a periodic job under TAG. onRunJob starts a background thread that builds and posts
 * the notification and reports success without waiting for that thread. Tapping the notification
 * opens Splash_view.
 */
package com.galribex.playvideo.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobRequest;
import com.xvideo.galribex.saxvideo.player.R;

import java.util.concurrent.TimeUnit;

public class JobTrigger extends Job implements JobCreator {
    public static final String TAG = "JOB";

    @NonNull
    @Override
    protected Result onRunJob(@NonNull final Params params) {


        // StrictMode is relaxed on the job's own thread, and the worker thread below does the same
        // for itself. onRunJob returns SUCCESS before the worker finishes, so any failure inside
        // the worker is only logged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.d("starty connection", "nconnect");
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    openNotification();
                } catch (Exception e) {

                    try {
                        Log.d("No internet connection", e.toString());
                        e.printStackTrace();


                    } catch (Exception e1) {
                        Log.d("No internet connection", e1.toString());
                        e1.printStackTrace();
                    }

                }
            }
        }).start();


        return Result.SUCCESS;
    }


    /**
     * periodMin = 600 minutes, or 10 hours. TimeUnit turns the interval into 36,000,000 ms and the
     * 5-minute flex window into 300,000 ms. setUpdateCurrent makes a repeat call replace the
     * existing request with the same tag.
     */
    public static void SchedulePeriodicJob() {
        int periodMin = 600;

        new JobRequest.Builder(JobTrigger.TAG)
                .setPeriodic(TimeUnit.MINUTES.toMillis(periodMin), TimeUnit.MINUTES.toMillis(5))
                .setUpdateCurrent(true)
                .build()
                .schedule();
    }


    /**
     * On API 26 and above, the channel is created before notify is called, because the platform
     * does not show notifications posted to an unknown channel. Using id 0 every time means each
     * run replaces the previous notification instead of adding another.
     */
    public void openNotification() {
        String channelId = "notify_001";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getContext(), channelId);

        Intent intent = new Intent(getContext(), Splash_view.class);
        // Request code 0 and no flags, so every run reuses the same PendingIntent for Splash_view.
        PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, 0);

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText("A New Movie has been added \uD83D\uDD25, Enjoy!");
        bigTextStyle.setBigContentTitle("New Movie \uD83D\uDD25!");
        bigTextStyle.setSummaryText("A New Movie has been added \uD83D\uDD25, Enjoy!");

        notificationBuilder.setContentIntent(pendingIntent);


        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setContentTitle("New Movie \uD83D\uDD25!");
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher));
        notificationBuilder.setContentText("A New Movie has been added \uD83D\uDD25, Enjoy!");
        notificationBuilder.setAutoCancel(true);

        // Priority only takes effect below API 26. From there on, the channel's IMPORTANCE_DEFAULT
        // governs instead.
        notificationBuilder.setPriority(Notification.PRIORITY_MAX);
        notificationBuilder.setStyle(bigTextStyle);

        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "A New Movie has been added \uD83D\uDD25, Enjoy!", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(0, notificationBuilder.build());

    }

    @Nullable
    @Override
    public Job create(@NonNull String tag) {
        return null;
    }
}
