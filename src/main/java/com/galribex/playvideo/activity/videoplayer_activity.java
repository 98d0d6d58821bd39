/*
 * Builds one ExoPlayer from the video list in the intent, queues one media item per video, seeks
 * to the given index and starts playback. It then starts PlayerService for the notification and
 * shows a playlist bound to the same player. The player is kept in a static field so the service
 * can reach it. onDestroy stops the service before it releases the player.
 */
package com.galribex.playvideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galribex.playvideo.adapter.playlist_adapter;
import com.galribex.playvideo.model.VideoItem;
import com.galribex.playvideo.service.PlayerService;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.xvideo.galribex.saxvideo.player.R;

import java.util.List;

/**
 * Plays the handed "list" of videos from "position", with the playlist below the player.
 */
public class videoplayer_activity extends BaseActivity {

    /**
     * The playing player, which PlayerService's notification actions pause, resume and stop.
     */
    public static SimpleExoPlayer player;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        // The Serializable list that Videos_view puts in the intent. Each item's DATA path becomes
        // one media item in the same order, so a list index equals a window index.
        List<VideoItem> list = (List<VideoItem>) getIntent().getSerializableExtra("list");
        player = new SimpleExoPlayer.Builder(this).build();
        for (VideoItem item : list) {
            player.addMediaItem(MediaItem.fromUri(item.getDATA()));
        }
        PlayerView playerView = findViewById(R.id.player);
        playerView.setPlayer(player);
        // seekTo(windowIndex, positionMs) with a "position" of 1 and three items starts at the
        // second video, at its beginning. A missing extra gives 0, the first video.
        player.seekTo(getIntent().getIntExtra("position", 0), 0L);
        player.prepare();
        player.play();
        // Started after play(), so the service's default branch finds the player playing and posts
        // the PLAYING notification.
        startService(new Intent(this, PlayerService.class));

        RecyclerView recyclerView = findViewById(R.id.rec);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new playlist_adapter(this, list, player));
    }

    @Override
    public void onDestroy() {
        // The service that drives this player is stopped before the player is released.
        stopService(new Intent(this, PlayerService.class));
        player.release();
        super.onDestroy();
    }
}
