/*
 * Lists playlist videos with a Glide thumbnail, display name and duration. Tapping a row seeks the
 * shared SimpleExoPlayer to the start of the window whose index equals the row's index. Because of
 * this, the adapter's list order must match the order of windows in the player's timeline. The
 * player is used only as a seek target here and is never prepared or released by this adapter.
 */
package com.galribex.playvideo.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.galribex.playvideo.model.VideoItem;
import com.xvideo.galribex.saxvideo.player.R;

import java.util.List;

public class playlist_adapter extends RecyclerView.Adapter<playlist_adapter.holder> {
    private final List<VideoItem> list;
    private final Context ctx;
    public final SimpleExoPlayer player;

    /**
     * The list is kept by reference, so changes the caller makes show up after the adapter is
     * notified.
     */
    public playlist_adapter(Context ctx, List<VideoItem> list, SimpleExoPlayer player) {
        this.ctx = ctx;
        this.list = list;
        this.player = player;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new holder(LayoutInflater.from(ctx).inflate(R.layout.playlist_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final holder myViewHolder, final int i) {
        // The holder stores the row index from its latest bind for the click listener, which is
        // created only once per holder.
        myViewHolder.position = i;
        Glide.with(ctx).load(list.get(i).getDATA()).into(myViewHolder.thumb);
        myViewHolder.name.setText(list.get(i).getDISPLAY_NAME());
        // getDURATION() goes straight to setText, so it is displayed as ready-made text.
        myViewHolder.duration.setText(list.get(i).getDURATION());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        int position;
        final TextView duration;

        holder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            name = itemView.findViewById(R.id.name);
            duration = itemView.findViewById(R.id.duration);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // seekTo(windowIndex, positionMs) jumps to the beginning of that window; for
                    // example, tapping the third row seeks to window 2 at 0 ms.
                    player.seekTo(position, 0L);

                }
            });

        }

    }

}
