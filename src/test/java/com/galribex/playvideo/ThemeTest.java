/*
 * Checks the theme picker. FoldersView opens ThemeView from its menu, and a tapped swatch is both
 * stored through PreferenceUtil and marked. The stored index then picks the App.colors entry for
 * FoldersView's toolbar on return and for a fresh Videos_view's toolbar.
 */
package com.galribex.playvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galribex.playvideo.activity.FoldersView;
import com.galribex.playvideo.activity.ThemeView;
import com.galribex.playvideo.activity.Videos_view;
import com.galribex.playvideo.util.PreferenceUtil;
import com.xvideo.galribex.saxvideo.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static int toolbarColor(Activity activity) {
        // Assumes the toolbar's background is a plain ColorDrawable; the cast fails otherwise.
        return ((ColorDrawable) activity.findViewById(R.id.toolbar2).getBackground()).getColor();
    }

    private static int checked(ThemeView themeView) {
        // Idles first so the RecyclerView has laid out its rows, because only laid-out children
        // are scanned. Returns -1 when no swatch shows its mark and fails if two do.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView swatches = themeView.findViewById(R.id.rec);
        assertEquals(15, swatches.getAdapter().getItemCount());
        int checked = -1;
        for (int i = 0; i < swatches.getChildCount(); i++) {
            if (swatches.getChildAt(i).findViewById(R.id.checked).getVisibility() == View.VISIBLE) {
                assertEquals(-1, checked);
                checked = i;
            }
        }
        return checked;
    }

    @Test
    public void pickedSwatchIsSavedAndRecolorsTheScreens() {
        Device.twoFolders();
        ActivityController<FoldersView> folders = Robolectric.buildActivity(FoldersView.class).setup();
        assertEquals(Color.parseColor(App.colors[0]), toolbarColor(folders.get()));
        shadowOf(folders.get()).clickMenuItem(R.id.theme);
        // Runs main-looper tasks due within one second, so a start posted with a delay after the
        // menu tap has happened before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent intent = shadowOf(folders.get()).getNextStartedActivity();
        assertEquals(ThemeView.class.getName(), intent.getComponent().getClassName());

        // Stopping FoldersView here and restarting it later mirrors leaving for ThemeView and
        // coming back. That return is when its toolbar must pick up the new colour.
        folders.pause().stop();
        ActivityController<ThemeView> theme = Robolectric.buildActivity(ThemeView.class, intent).setup();
        assertEquals(0, checked(theme.get()));
        ((RecyclerView) theme.get().findViewById(R.id.rec)).getChildAt(3).performClick();
        assertEquals(3, PreferenceUtil.getInstance(theme.get()).getTheme());
        assertEquals(3, checked(theme.get()));

        theme.pause().stop().destroy();
        folders.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor(App.colors[3]), toolbarColor(folders.get()));

        Videos_view videos = Robolectric.buildActivity(Videos_view.class, new Intent().putExtra("id", "1")).setup().get();
        assertEquals(Color.parseColor(App.colors[3]), toolbarColor(videos));
    }
}
