/*
 * Shows folder entries as cards with a Glide thumbnail loaded from the entry's data, its bucket
 * name and its size text. Every card's height is forced to half of the wi value passed to the
 * constructor. A tap first calls onClick(pos) on the host, which must be a FoldersView or the cast
 * throws ClassCastException. It then opens Videos_view for the tapped folder. The list is read in
 * place, so the caller has to notify the adapter after changing it.
 */
package com.galribex.playvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.galribex.playvideo.activity.FoldersView;
import com.galribex.playvideo.activity.Videos_view;
import com.galribex.playvideo.model.folder;
import com.xvideo.galribex.saxvideo.player.R;

import java.util.List;

public class folder_adapter extends RecyclerView.Adapter<folder_adapter.holder> {
    public int px;
    public final Context ctx;
    public final List<folder> list;
    /**
     * Base length for card height; each card gets wi / 2 through integer division.
     */
    private final int wi;
    public InterstitialAd mInterstitialAd;

    public folder_adapter(Context ctx, List<folder> list, int wi) {
        this.ctx = ctx;
        this.list = list;
        this.wi = wi;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View V = LayoutInflater.from(ctx).inflate(R.layout.folder_card, parent, false);
        final CardView cardView = V.findViewById(R.id.card);
        final ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
        // Applied when each view is created, not on bind, so every card has the same height; for
        // example, wi = 1081 gives 540.
        layoutParams.height = wi / 2;
        cardView.setLayoutParams(layoutParams);
        return new holder(V);
    }

    @Override
    public void onBindViewHolder(@NonNull final holder myViewHolder, final int i) {
        // The click listener reads pos, so it must be refreshed on every bind of a recycled
        // holder.
        myViewHolder.pos = i;
        myViewHolder.name.setText(list.get(i).bucket);
        // Glide loads the thumbnail from the folder's data value and cancels any earlier load into
        // the same ImageView when a holder is reused.
        Glide.with(ctx).load(list.get(i).data).into(myViewHolder.thumb);
        myViewHolder.size.setText(list.get(i).size);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;
        int pos;
        final TextView size;
        final CardView card;

        holder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imageView2);
            name = itemView.findViewById(R.id.name);
            size = itemView.findViewById(R.id.duration);
            card = itemView.findViewById(R.id.card);
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {

                    ((FoldersView) ctx).onClick(pos);
                    // Videos_view is started with the folder's bid under "id" and its bucket under
                    // "name", taken from the tapped entry at index pos.
                    Intent intent = new Intent(ctx.getApplicationContext(), Videos_view.class);
                    intent.putExtra("id", list.get(pos).bid);
                    intent.putExtra("name", list.get(pos).bucket);
                    ctx.startActivity(intent);


                }
            });
        }
    }
}
