/*
 * Launcher that starts the folder screen and closes itself once that screen sends the finish
 * broadcast. The receiver is registered in onCreate and unregistered in onDestroy, so it only
 * listens while this activity exists.
 */
package com.galribex.playvideo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;

/**
 * Launcher screen. It opens FoldersView and finishes on the "com.action.finish" broadcast that
 * FoldersView.init sends.
 */
public class Splash_view extends BaseActivity {

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before startActivity, so the receiver is already in place when FoldersView
        // sends the broadcast during its setup.
        registerReceiver(finishReceiver, new IntentFilter("com.action.finish"));
        startActivity(new Intent(this, FoldersView.class));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
