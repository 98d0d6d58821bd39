/*
 * Theme picker screen: it applies the saved theme, then lays out a three-column grid of swatches
 * from App.colors.
 */
package com.galribex.playvideo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galribex.playvideo.App;
import com.galribex.playvideo.adapter.color_adapter;
import com.galribex.playvideo.util.theme_selector;
import com.xvideo.galribex.saxvideo.player.R;

/**
 * Theme picker: one swatch per App.colors entry, the saved one checked.
 */
public class ThemeView extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, because Android styles views from the theme in force when
        // they are inflated.
        new theme_selector().theme(this);
        setContentView(R.layout.activity_theme);

        RecyclerView recyclerView = findViewById(R.id.rec);
        // Three swatches per row, so fifteen colours fill five rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new color_adapter(this, App.colors));
    }
}
