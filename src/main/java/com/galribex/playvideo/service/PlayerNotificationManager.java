/*
 * Builds and shows PlayerService's media notification and takes it away again. startNotify makes
 * pending intents that send action strings back to the service. It picks play or pause for the
 * first button from the status string and creates the channel on Android O and later. It then puts
 * the service in the foreground with notification id 555. cancelNotify leaves the foreground state
 * and removes that notification.
 */
package com.galribex.playvideo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.design.R;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.media.app.NotificationCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.galribex.playvideo.activity.Splash_view;

class PlayerNotificationManager {
    private final PlayerService service;
    /**
     * Fetched on the first setupChannels call and kept for later calls.
     */
    private NotificationManager notificationManager;

    public PlayerNotificationManager(PlayerService service) {
        this.service = service;
    }

    /**
     * Each action uses its own request code. With flags 0, an existing matching PendingIntent is
     * returned unchanged.
     */
    private PendingIntent createAction(String action, int code) {
        Intent intent = new Intent(service, PlayerService.class);
        intent.setAction(action);
        return PendingIntent.getService(service, code, intent, 0);
    }

    public void startNotify(String playbackStatus) {
        PendingIntent playpauseAction = createAction("PlayerService.ACTION_PAUSE", 1);
        // Only the exact string "PlaybackStatus.PAUSED" turns the first button into play. Any
        // other status, including null, keeps pause.
        if ("PlaybackStatus.PAUSED".equals(playbackStatus))
            playpauseAction = createAction("PlayerService.ACTION_PLAY", 2);
        PendingIntent stopAction = createAction("PlayerService.ACTION_STOP", 3);

        Intent intent = new Intent(service, Splash_view.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Tapping the notification body launches Splash_view as the launcher entry.
        PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, 0);

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(service);
        // Cancel previous notification
        notificationManagerCompat.cancel(555);
        // Channels exist only from API 26. The builder's channel id "NOTIFICATION_ID" must match
        // the one created in setupChannels, or the notification has no channel there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupChannels();
        }
        // Display new notification
        Notification notification = new android.support.v4.app.NotificationCompat.Builder(service, "NOTIFICATION_ID")
                .setSmallIcon(R.drawable.abc_scrubber_control_to_pressed_mtrl_005)
                .setContentTitle("Music")
                .setContentText("Hello World! Testing video service")
                .setContentIntent(contentIntent)
                .addAction(com.xvideo.galribex.saxvideo.player.R.drawable.pause, "pause", playpauseAction)
                .addAction(R.drawable.abc_spinner_textfield_background_material, "stop", stopAction)
                .setStyle(
                        new NotificationCompat.MediaStyle()
                                .setMediaSession(MediaSessionCompat.Token.fromToken(service.mediaSession))
                                .setShowActionsInCompactView(0, 1)
                                .setShowCancelButton(true)
                                .setCancelButtonIntent(stopAction)
                ).build();
        // Uses the same id 555 that was cancelled above, so one notification is shown at a time
        // while the service runs in the foreground.
        service.startForeground(555, notification);
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void setupChannels() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // IMPORTANCE_LOW shows the notification without sound. Creating a channel whose id already
        // exists does not replace its importance, so calling this on every startNotify is allowed.
        NotificationChannel notificationChannel = new NotificationChannel("NOTIFICATION_ID", "Show Notification", NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("show notification");
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public void cancelNotify() {
        // Passing true also removes the notification shown by startForeground.
        service.stopForeground(true);
    }
}
