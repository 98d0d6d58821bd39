/*
 * Binds an array of color strings to swatch cards and shows a check mark on the card whose index
 * equals the theme index stored through PreferenceUtil. Tapping a card saves that card's index as
 * the theme, requests a rebind so the check mark moves, and then recreates the host activity.
 * Because the stored value is a plain index, the order of the colors array decides which theme
 * each swatch selects. Each entry must be a string that Color.parseColor accepts, or binding
 * throws IllegalArgumentException.
 */
package com.galribex.playvideo.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galribex.playvideo.util.PreferenceUtil;
import com.xvideo.galribex.saxvideo.player.R;

public class color_adapter extends RecyclerView.Adapter<color_adapter.holder> {
    public final Activity ctx;
    private final String[] colors;

    public color_adapter(Activity ctx, String[] colors) {
        this.ctx = ctx;
        this.colors = colors;
    }

    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new holder(LayoutInflater.from(ctx).inflate(R.layout.color_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final holder myViewHolder, final int i) {
        // The holder keeps the index from its latest bind, so the click listener set once in the
        // constructor reads the current row after the view is recycled.
        myViewHolder.position = i;
        myViewHolder.color.setCardBackgroundColor(Color.parseColor(colors[i]));
        // The check is hidden with INVISIBLE rather than GONE, so every card keeps the same layout
        // size.
        if (PreferenceUtil.getInstance(ctx).getTheme() == i) {
            myViewHolder.check.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.check.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    class holder extends RecyclerView.ViewHolder {
        int position;
        LinearLayout ll_color;
        final CardView color;
        final ImageView check;


        holder(@NonNull View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.color);
            check = itemView.findViewById(R.id.checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The theme is stored before recreate(), so the rebuilt activity reads the new
                    // index; for example, tapping the fourth swatch stores 3.
                    PreferenceUtil.getInstance(ctx).setTheme(position);
                    notifyDataSetChanged();
                    ctx.recreate();
                }
            });

        }
    }
}
