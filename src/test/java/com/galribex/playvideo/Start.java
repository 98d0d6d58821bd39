package com.galribex.playvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.galribex.playvideo.activity.Splash_view;
import com.xvideo.galribex.saxvideo.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would: App created from the manifest, the launcher Splash_view
 * launched on a device with storage granted and videos in two folders. Prints the screen it ends
 * on and the folder cards shown. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        Device.twoFolders();
        Activity splash = Robolectric.buildActivity(Splash_view.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(asActivity(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Splash_view finished: " + splash.isFinishing());
        Toolbar toolbar = screen.findViewById(R.id.toolbar2);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + toolbar.getTitle() + "\"");
        RecyclerView grid = screen.findViewById(R.id.rec);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.name);
            TextView count = grid.getChildAt(i).findViewById(R.id.duration);
            System.out.println("Folder card: " + name.getText() + " (" + count.getText() + " videos)");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> asActivity(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
