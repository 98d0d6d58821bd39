/*
 * Robolectric tests of the folder screen, driven through its real views, menu items and dialogs.
 * The video rows come from Device. The screen is opened with open(), which idles the main looper
 * so the work it posts while starting has run before any assertion. Some tests change static
 * AppConfig flags, and restoreConfig puts them back after each test.
 */
package com.galribex.playvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.galribex.playvideo.activity.FoldersView;
import com.galribex.playvideo.activity.Videos_view;
import com.galribex.playvideo.util.AppConfig;
import com.galribex.playvideo.util.HouseMediation;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.xvideo.galribex.saxvideo.player.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FoldersViewTest {

    /**
     * Resets the static AppConfig values that updateDialog, ratingDialog and bannerChain change,
     * so later tests start from UPDATE "0", RATE "0" and the admob network.
     */
    @After
    public void restoreConfig() {
        AppConfig.UPDATE = "0";
        AppConfig.RATE = "0";
        AppConfig.AD_NETWORK = "admob";
    }

    /**
     * setup() takes the activity through create, start, resume and visible. The idle then runs the
     * work the screen posted, so the grid is filled when this returns.
     */
    private static FoldersView open() {
        FoldersView activity = Robolectric.buildActivity(FoldersView.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Joins each laid-out card's name and the count shown in its duration view as "name count;".
     * For example, Movies with two videos and Camera with three give "Movies 2;Camera 3;". Only
     * children attached to the RecyclerView are read.
     */
    private static String cards(FoldersView activity) {
        RecyclerView grid = activity.findViewById(R.id.rec);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            text.append(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText()).append(' ')
                    .append(((TextView) grid.getChildAt(i).findViewById(R.id.duration)).getText()).append(';');
        }
        return text.toString();
    }

    /** The shown support AlertDialog with this title, or null. */
    private static android.support.v7.app.AlertDialog shown(String title) {
        // Searches every dialog shown so far rather than the latest, since another dialog, such as
        // the rating one, may have been shown after the one sought.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView view = dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle);
            // The title view is null for dialogs without appcompat's alertTitle. isShowing skips
            // dialogs that were already dismissed.
            if (dialog.isShowing() && view != null && title.contentEquals(view.getText())) {
                return (android.support.v7.app.AlertDialog) dialog;
            }
        }
        return null;
    }

    private static boolean shownWithTitle(String title) {
        return shown(title) != null;
    }

    @Test
    public void gridShowsOneCardPerFolderAndRefreshesFromMenuAndSwipe() {
        Device.twoFolders();
        FoldersView activity = open();
        assertEquals("Video Folders", ((Toolbar) activity.findViewById(R.id.toolbar2)).getTitle());
        // Cards follow the order of the folders in the media rows: Movies (bucket 1) before Camera
        // (bucket 2).
        assertEquals("Movies 2;Camera 3;", cards(activity));

        // A row added after the first load appears only once the refresh menu item reloads. Music
        // is appended after the two existing cards.
        Device.video("3", "Music", "song.mp4", 1000, 1700000000, 1000);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Movies 2;Camera 3;Music 1;", cards(activity));

        Device.video("4", "Other", "x.mp4", 1000, 1700000000, 1000);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeToRefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Movies 2;Camera 3;Music 1;Other 1;", cards(activity));
        // After the reload, the refreshing spinner must be off again.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void storageIsRequestedThenDenialOffersTheAppSettings() {
        // Only the provider is registered and no permission is granted, so the screen must ask for
        // storage and leave the grid empty.
        Robolectric.setupContentProvider(device.MediaStoreProvider.class, "media");
        FoldersView activity = open();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rec)).getChildCount());

        // Delivers a denial as the system would, for request code 1.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Need Permissions", shadowOf(dialog).getTitle().toString());
        // The positive button leads to this package's app details settings page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.getData());

        // After an earlier denial, a new start goes straight to the dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        FoldersView again = open();
        // With the rationale flag set, no request is made at all.
        assertNull(shadowOf(again).getLastRequestedPermission());
        assertEquals("Need Permissions", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void tappingTheSecondCardShowsProgressThenOpensThatFolder() {
        Device.twoFolders();
        FoldersView activity = open();
        RecyclerView grid = activity.findViewById(R.id.rec);
        // Clicks the card view of the second card, which is Camera, bucket "2".
        grid.getChildAt(1).findViewById(R.id.card).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The open is delayed: one second on the clock runs it and dismisses the progress dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent opened;
        int count = 0;
        // Drains every started activity. Each must be Videos_view for Camera's id and name, and at
        // least one is required.
        while ((opened = shadowOf(activity).getNextStartedActivity()) != null) {
            assertEquals(Videos_view.class.getName(), opened.getComponent().getClassName());
            assertEquals("2", opened.getStringExtra("id"));
            assertEquals("Camera", opened.getStringExtra("name"));
            count++;
        }
        assertTrue(count > 0);
    }

    @Test
    public void shareSendsTheStoreLink() {
        Device.withStorage();
        FoldersView activity = open();
        shadowOf(activity).clickMenuItem(R.id.share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Checked with endsWith because the shared text has other wording before the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.xvideo.galribex.saxvideo.player"));
    }

    @Test
    public void backShowsExitDialogWhoseButtonsCancelOrExit() {
        Device.withStorage();
        FoldersView activity = open();
        // The first back press shows the exit dialog. Its cancel button dismisses it without
        // finishing the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // A second back press shows a fresh dialog. Its add button finishes the activity and
        // closes the dialog.
        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnAdd).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void supportUsDialogFromTheThirdLaunch() {
        Device.withStorage();
        // Cleared before each open(). The test relies on this static flag being false whenever the
        // screen starts.
        ReflectionHelpers.setStaticField(HouseMediation.class, "sessionUpdated", false);
        // Seeds the count at 1, so the first open is the second launch and shows nothing, and the
        // second open is the third launch and shows the dialog.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("launch_count", 1).commit();
        open();
        assertFalse(shownWithTitle("Support Us"));

        ReflectionHelpers.setStaticField(HouseMediation.class, "sessionUpdated", false);
        open();
        assertTrue(shownWithTitle("Support Us"));

        // No app on the device opens the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With no activity able to handle the link, pressing the positive button must end in the
        // toast rather than a started activity.
        shown("Support Us").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No app found to open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDialogWhenUpdateIsOneOpensTheNewAppAndFinishes() {
        Device.withStorage();
        // With UPDATE at "0", no update dialog appears.
        FoldersView plain = open();
        assertFalse(shownWithTitle("Our App got Update"));

        AppConfig.UPDATE = "1";
        FoldersView activity = open();
        assertTrue(shownWithTitle("Our App got Update"));
        // The update dialog is taken as the latest one shown by the second open.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens NEW_APP and finishes only the activity that showed the dialog.
        // The first screen stays open.
        assertEquals(Uri.parse(AppConfig.NEW_APP), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
        assertFalse(plain.isFinishing());
    }

    @Test
    public void ratingDialogShowsUntilRated() {
        Device.withStorage();
        AppConfig.RATE = "1";
        FoldersView activity = open();
        // With RATE at "1", opening the screen shows a RatingDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // heRated records the rating, after which hasRated reports "1".
        activity.heRated();
        assertEquals("1", activity.hasRated());
        // Clears the recorded dialogs, so the check below only sees what the next open shows.
        ShadowDialog.reset();
        open();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void bannerChainFollowsAdNetwork() {
        Device.withStorage();
        LinearLayout container = open().findViewById(R.id.banner_container);
        AdView admob = (AdView) container.getChildAt(0);
        // Under admob, the first banner is an AdView using the folder screen's unit id.
        assertEquals(AppConfig.ADMOB_BANNER_FOLDERS, admob.getAdUnitId());
        // A load failure, with any error code, swaps in StartApp's Banner. It replaces the AdView
        // instead of being added beside it, so the container keeps one child.
        admob.getAdListener().onAdFailedToLoad(3);
        assertTrue(container.getChildAt(0) instanceof Banner);
        assertEquals(1, container.getChildCount());

        // Facebook's banner fails to load here, so AdMob's takes its place.
        AppConfig.AD_NETWORK = "facebook";
        View banner = ((LinearLayout) open().findViewById(R.id.banner_container)).getChildAt(0);
        assertTrue(banner instanceof AdView);

        // Under startapp, the Banner is shown directly.
        AppConfig.AD_NETWORK = "startapp";
        banner = ((LinearLayout) open().findViewById(R.id.banner_container)).getChildAt(0);
        assertTrue(banner instanceof Banner);
    }

    @Test
    public void interstitialsAreLoadedForTheFolderScreen() {
        Device.withStorage();
        FoldersView activity = open();
        // Reads the private interstitial field to check the unit id the screen loaded.
        com.google.android.gms.ads.InterstitialAd admob = ReflectionHelpers.getField(activity, "mInterstitialAd");
        assertEquals(AppConfig.ADMOB_INTER_FOLDERS, admob.getAdUnitId());
        // None is ready here, so showing one reloads StartApp's and leaves the screen as it is.
        activity.showInter();
        // Showing with nothing ready must leave the activity running.
        assertFalse(activity.isFinishing());
    }
}
