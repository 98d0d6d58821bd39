/*
 * Robolectric tests of playback. They cover the player activity's queue, its start index and
 * playlist taps, the intent Videos_view builds when a video is tapped, and PlayerService's pause,
 * play and stop cycle. Every step acts on the static player of videoplayer_activity. Each activity
 * is built with setup() and the main looper is idled before checks.
 */
package com.galribex.playvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.galribex.playvideo.activity.Videos_view;
import com.galribex.playvideo.activity.videoplayer_activity;
import com.galribex.playvideo.model.VideoItem;
import com.galribex.playvideo.service.PlayerService;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.xvideo.galribex.saxvideo.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Builds count items in order. For example, i = 2 gives the path /sdcard/Movies/2.mp4, the
     * name 2.mp4 and the duration text "00:02".
     */
    private static ArrayList<VideoItem> videos(int count) {
        ArrayList<VideoItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            VideoItem video = new VideoItem();
            video.setDATA("/sdcard/Movies/" + i + ".mp4");
            video.setDISPLAY_NAME(i + ".mp4");
            video.setDURATION("00:0" + i);
            list.add(video);
        }
        return list;
    }

    private static ActivityController<videoplayer_activity> play(Intent intent) {
        ActivityController<videoplayer_activity> controller = Robolectric.buildActivity(videoplayer_activity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void playsTheHandedListFromThePositionAndThePlaylistJumps() {
        videoplayer_activity activity = play(new Intent().putExtra("list", videos(3)).putExtra("position", 1)).get();
        SimpleExoPlayer player = videoplayer_activity.player;
        // Three items are queued, playback starts at window 1 from "position", and playWhenReady
        // is already on.
        assertEquals(3, player.getMediaItemCount());
        assertEquals(1, player.getCurrentWindowIndex());
        assertTrue(player.getPlayWhenReady());
        ((RecyclerView) activity.findViewById(R.id.rec)).getChildAt(2).performClick();
        // Tapping the third playlist row moves playback to window 2.
        assertEquals(2, player.getCurrentWindowIndex());

        Device.twoFolders();
        // Videos_view for bucket "2" lists Camera's three videos. Newest first, by date modified,
        // they are holiday, Clip2 and clip1, so the second row is Clip2.
        Videos_view videos = Robolectric.buildActivity(Videos_view.class, new Intent().putExtra("id", "2")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        videos.recyclerView.getChildAt(1).performClick();
        // The player is started after a delay, so the clock is advanced one second before reading
        // the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent intent = shadowOf(videos).getNextStartedActivity();
        assertEquals(videoplayer_activity.class.getName(), intent.getComponent().getClassName());
        // The tapped row's index is handed on as "position", together with the full folder list.
        assertEquals(1, intent.getIntExtra("position", -1));
        List<VideoItem> list = (List<VideoItem>) intent.getSerializableExtra("list");
        assertEquals("Clip2.mp4", list.get(1).getDISPLAY_NAME());
        assertEquals(3, list.size());
    }

    private static String playPauseAction(ShadowService service) {
        // The foreground notification must carry the service's id, 555.
        assertEquals(555, service.getLastForegroundNotificationId());
        Notification notification = service.getLastForegroundNotification();
        // The first action's saved intent shows which toggle the notification offers: PAUSE while
        // playing, PLAY while paused.
        return shadowOf(notification.actions[0].actionIntent).getSavedIntent().getAction();
    }

    @Test
    public void notificationPausesResumesAndStopsThePlayer() {
        ActivityController<videoplayer_activity> activity = play(new Intent().putExtra("list", videos(2)).putExtra("position", 0));
        // Robolectric only records the start that the activity made. The same intent is replayed
        // into a service built here.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), start.getComponent().getClassName());
        // The start intent has no action, so onStartCommand takes its default branch: it plays and
        // notifies PLAYING, which offers PAUSE.
        ServiceController<PlayerService> service = Robolectric.buildService(PlayerService.class, start).create().startCommand(0, 1);
        ShadowService shadow = shadowOf(service.get());
        assertEquals("PlayerService.ACTION_PAUSE", playPauseAction(shadow));

        // Pause turns playWhenReady off and the notification switches to offering PLAY.
        service.withIntent(new Intent("PlayerService.ACTION_PAUSE")).startCommand(0, 2);
        assertFalse(videoplayer_activity.player.getPlayWhenReady());
        assertEquals("PlayerService.ACTION_PLAY", playPauseAction(shadow));

        service.withIntent(new Intent("PlayerService.ACTION_PLAY")).startCommand(0, 3);
        assertTrue(videoplayer_activity.player.getPlayWhenReady());
        assertEquals("PlayerService.ACTION_PAUSE", playPauseAction(shadow));

        // Stop leaves the player idle, removes the foreground notification and stops the service
        // itself.
        service.withIntent(new Intent("PlayerService.ACTION_STOP")).startCommand(0, 4);
        assertEquals(Player.STATE_IDLE, videoplayer_activity.player.getPlaybackState());
        assertTrue(shadow.isForegroundStopped());
        assertTrue(shadow.getNotificationShouldRemoved());
        assertTrue(shadow.isStoppedBySelf());

        // Destroying the activity must also stop PlayerService.
        activity.destroy();
        assertEquals(PlayerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
