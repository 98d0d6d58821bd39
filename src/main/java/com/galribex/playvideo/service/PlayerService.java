package com.galribex.playvideo.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.media.session.MediaSessionCompat;

import com.galribex.playvideo.activity.videoplayer_activity;

/**
 * Keeps the player's foreground notification, and carries out its pause, play and stop actions on
 * the player of videoplayer_activity.
 */
public class PlayerService extends Service {
    /**
     * The framework token of the media session, which the notification's MediaStyle is given.
     */
    Object mediaSession;
    private MediaSessionCompat session;
    private PlayerNotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        session = new MediaSessionCompat(this, "PlayerService");
        mediaSession = session.getSessionToken().getToken();
        notificationManager = new PlayerNotificationManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if ("PlayerService.ACTION_PAUSE".equals(action)) {
            videoplayer_activity.player.pause();
            notificationManager.startNotify("PlaybackStatus.PAUSED");
        } else if ("PlayerService.ACTION_STOP".equals(action)) {
            videoplayer_activity.player.stop();
            notificationManager.cancelNotify();
            stopSelf();
        } else {
            // ACTION_PLAY, and the start from videoplayer_activity, which is already playing.
            videoplayer_activity.player.play();
            notificationManager.startNotify("PlaybackStatus.PLAYING");
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        session.release();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
