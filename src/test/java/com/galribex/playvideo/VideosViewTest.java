/*
 * Exercises Videos_view against the seeded media store: rows, the eight sort orders and their
 * saved choice, the list/grid switch, name search, the per-row popup menu and long-press
 * selection. Helpers call listeners and callbacks directly where no click path is used, then idle
 * the main looper so queued updates land before the asserts. Per the assertions, Device.twoFolders
 * gives folder "1" two videos and folder "2" three, five rows in all.
 */
package com.galribex.playvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galribex.playvideo.activity.Videos_view;
import com.galribex.playvideo.activity.videoplayer_activity;
import com.galribex.playvideo.model.VideoItem;
import com.galribex.playvideo.util.PreferenceUtil;
import com.xvideo.galribex.saxvideo.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideosViewTest {

    /**
     * Seeds the store, opens the folder named by the "id" extra with "name" as the toolbar title,
     * and idles so the adapter has filled.
     */
    private static Videos_view open(String folderId, String name) {
        Device.twoFolders();
        Videos_view activity = Robolectric.buildActivity(Videos_view.class, new Intent().putExtra("id", folderId).putExtra("name", name)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Menu menu(Videos_view activity) {
        // The options menu lives on toolbar2, so items, their checked state and the search view
        // are all looked up there.
        return ((Toolbar) activity.findViewById(R.id.toolbar2)).getMenu();
    }

    private static void select(Videos_view activity, int itemId) {
        activity.onOptionsItemSelected(menu(activity).findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Videos_view activity, int position) {
        // Position counts laid-out children of the RecyclerView, not adapter items.
        return activity.recyclerView.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names on the shown rows, in order. */
    private static String shown(Videos_view activity) {
        // Joins names with spaces and trims, so an empty list gives an empty string.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            names.append(text(row(activity, i), R.id.name)).append(' ');
        }
        return names.toString().trim();
    }

    private static String names(List<VideoItem> videos) {
        StringBuilder names = new StringBuilder();
        for (VideoItem video : videos) {
            names.append(video.getDISPLAY_NAME()).append(' ');
        }
        return names.toString().trim();
    }

    private static void search(Videos_view activity, String query) {
        // Passing false to setQuery changes the text without submitting, so only the query-text
        // listener reacts.
        SearchView searchView = (SearchView) menu(activity).findItem(R.id.search).getActionView();
        // Robolectric's ShadowFilter filters and publishes at once, on the main thread.
        searchView.setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Answers the latest AlertDialog with its positive button, the step that actually carries out
     * a delete.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void popup(Videos_view activity, int position, int itemId) {
        // Tapping the row's extra view opens its popup. The chosen item is then handed straight to
        // the popup's click listener rather than clicked.
        row(activity, position).findViewById(R.id.extra).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void action(Videos_view activity, int itemId) {
        // Valid only while a selection is active; mActionMode is null otherwise.
        activity.adapter.mActioModeCallback.onActionItemClicked(activity.adapter.mActionMode, activity.adapter.mActionMode.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int storedVideos() {
        // Counts every row under the external video URI, whatever its folder. Try-with-resources
        // closes the cursor.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void rowsShowTheFolderInEachSortOrderAsListOrGridAndFilterByName() {
        Videos_view activity = open("1", "Movies");
        assertEquals("Movies", ((Toolbar) activity.findViewById(R.id.toolbar2)).getTitle());
        assertEquals("beta.mp4 Alpha.mp4", shown(activity));
        View alpha = row(activity, 1);
        assertEquals("02:05", text(alpha, R.id.duration));
        assertEquals("Size: 1.5 MB", text(alpha, R.id.size));
        assertEquals("Modified: 2024-01-15", text(alpha, R.id.date));
        // Durations under an hour show as mm:ss, as on row 1, and longer ones as hh:mm:ss, as on
        // row 0.
        assertEquals("01:02:03", text(row(activity, 0), R.id.duration));
        assertEquals("Size: 512 KB", text(row(activity, 0), R.id.size));
        assertTrue(menu(activity).findItem(R.id.dnf).isChecked());

        activity = open("2", "Camera");
        // items[i] is the menu item for sort code i, the value PreferenceUtil stores.
        int[] items = {R.id.dnf, R.id.dof, R.id.dulf, R.id.dusf, R.id.faz, R.id.fza, R.id.slf, R.id.ssf};
        // For faz, code 4, names sort by code point: Clip2.mp4 ('C') precedes clip1.mp4 ('c'), and
        // holiday.mp4 comes last. fza, code 5, is the reverse.
        String[] orders = {"holiday.mp4 Clip2.mp4 clip1.mp4", "clip1.mp4 Clip2.mp4 holiday.mp4",
                "clip1.mp4 holiday.mp4 Clip2.mp4", "Clip2.mp4 holiday.mp4 clip1.mp4",
                "Clip2.mp4 clip1.mp4 holiday.mp4", "holiday.mp4 clip1.mp4 Clip2.mp4",
                "holiday.mp4 clip1.mp4 Clip2.mp4", "Clip2.mp4 clip1.mp4 holiday.mp4"};
        // Counting down from 7 makes the first pick differ from the default code 0 and ends back
        // on it. Each pick must reorder the rows, save its code and check its item.
        for (int code = 7; code >= 0; code--) {
            select(activity, items[code]);
            assertEquals(orders[code], shown(activity));
            assertEquals(code, PreferenceUtil.getInstance(activity).getSortOrder());
            assertTrue(menu(activity).findItem(items[code]).isChecked());
        }
        select(activity, R.id.faz);
        // A new instance opened with only the id shows faz again, so the choice outlives the
        // activity through the saved preference.
        activity = Robolectric.buildActivity(Videos_view.class, new Intent().putExtra("id", "2")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(orders[4], shown(activity));
        assertTrue(menu(activity).findItem(R.id.faz).isChecked());

        // GridLayoutManager extends LinearLayoutManager, so after toggling back the list is
        // checked as "not a grid".
        assertTrue(activity.recyclerView.getLayoutManager() instanceof LinearLayoutManager);
        select(activity, R.id.toggle);
        assertTrue(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        // Grid cells carry no size field. The stored view type is false for grid and true for
        // list.
        assertNull(row(activity, 0).findViewById(R.id.size));
        assertFalse(PreferenceUtil.getInstance(activity).getViewType());
        select(activity, R.id.toggle);
        assertFalse(activity.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(PreferenceUtil.getInstance(activity).getViewType());

        // Matching ignores case and keeps the current faz order. Clearing the query brings back
        // all three rows.
        search(activity, "CLIP");
        assertEquals("Clip2.mp4 clip1.mp4", shown(activity));
        search(activity, "");
        assertEquals(orders[4], shown(activity));
    }

    @Test
    public void videoMenuDeletesAfterAskingSharesAndShowsProperties() {
        Videos_view activity = open("1", "Movies");
        popup(activity, 1, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes out wrapped in a chooser. The real share intent is the chooser's
        // EXTRA_INTENT, streaming the video's content URI.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals("content://media/external/video/media/1", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        // The dialog shows the bare size and date, without the row's "Size: " and "Modified: "
        // prefixes, plus the full file path.
        popup(activity, 1, R.id.properties);
        Dialog properties = ShadowDialog.getLatestDialog();
        assertEquals("Alpha.mp4", ((TextView) properties.findViewById(R.id.name)).getText().toString());
        assertEquals("02:05", ((TextView) properties.findViewById(R.id.duration)).getText().toString());
        assertEquals("1.5 MB", ((TextView) properties.findViewById(R.id.fsize)).getText().toString());
        assertEquals("/sdcard/Movies/Alpha.mp4", ((TextView) properties.findViewById(R.id.location)).getText().toString());
        assertEquals("2024-01-15", ((TextView) properties.findViewById(R.id.date)).getText().toString());

        // The negative button dismisses without touching the store, so five rows remain. Only the
        // confirmed delete drops the count to four and clears the row from the list.
        popup(activity, 1, R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(5, storedVideos());
        popup(activity, 1, R.id.delete);
        confirm();
        assertEquals(4, storedVideos());
        assertEquals("beta.mp4", shown(activity));
    }

    @Test
    public void longPressSelectsThenDeletesOrPlaysTheSelected() {
        Videos_view activity = open("2", "Camera");
        // Long-press starts selection with clip1.mp4, row 2 of the default order. Taps then toggle
        // rows, so the two extra taps on row 0 leave holiday.mp4 selected.
        row(activity, 2).performLongClick();
        assertEquals("1 selected", activity.adapter.mActionMode.getTitle().toString());
        row(activity, 0).performClick();
        assertEquals("2 selected", activity.adapter.mActionMode.getTitle().toString());
        row(activity, 0).performClick();
        row(activity, 0).performClick();

        action(activity, R.id.play);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(videoplayer_activity.class.getName(), player.getComponent().getClassName());
        // The player gets the selection in list order, holiday.mp4 first, even though clip1.mp4
        // was picked first. It starts at position 0, and the action also ends selection mode.
        assertEquals("holiday.mp4 clip1.mp4", names((List<VideoItem>) player.getSerializableExtra("list")));
        assertEquals(0, player.getIntExtra("position", -1));
        assertNull(activity.adapter.mActionMode);

        // Selecting Clip2.mp4 and clip1.mp4, then confirming, deletes both from the store and the
        // list: five rows become three.
        row(activity, 1).performLongClick();
        row(activity, 2).performClick();
        action(activity, R.id.delete);
        confirm();
        assertEquals("holiday.mp4", shown(activity));
        assertEquals(3, storedVideos());
        assertNull(activity.adapter.mActionMode);
    }

    @Test
    public void deletesWhileSearchingRemoveJustTheDeletedVideosFromBothLists() {
        Videos_view activity = open("2", "Camera");
        // The filter keeps the default order, so row 1 is clip1.mp4.
        search(activity, "clip");
        assertEquals("Clip2.mp4 clip1.mp4", shown(activity));

        row(activity, 1).performLongClick();
        action(activity, R.id.delete);
        confirm();
        assertEquals("Clip2.mp4", shown(activity));
        // adapter.list is the unfiltered list. The delete removes clip1.mp4 there too while the
        // filter stays applied.
        assertEquals("holiday.mp4 Clip2.mp4", names(activity.adapter.list));

        popup(activity, 0, R.id.delete);
        confirm();
        // Deleting the last match leaves an empty filtered view. Clearing the search shows that
        // only holiday.mp4 remains of the three.
        assertEquals("", shown(activity));
        search(activity, "");
        assertEquals("holiday.mp4", shown(activity));
        assertEquals(3, storedVideos());
    }
}
