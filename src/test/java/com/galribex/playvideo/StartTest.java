package com.galribex.playvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.galribex.playvideo.activity.FoldersView;
import com.galribex.playvideo.activity.Splash_view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<Splash_view> splash = Robolectric.buildActivity(Splash_view.class).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(FoldersView.class.getName(), next.getComponent().getClassName());
        FoldersView folders = Robolectric.buildActivity(FoldersView.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
    }
}
