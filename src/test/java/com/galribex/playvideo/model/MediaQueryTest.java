/*
 * Checks MediaQuery against the SQLite-backed media provider. It covers folder grouping, size and
 * duration formatting, and keeping the store's row order for an unknown sort code. It also checks
 * that every cursor MediaQuery opens gets closed.
 */
package com.galribex.playvideo.model;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.galribex.playvideo.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import device.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class MediaQueryTest {

    @Test
    public void foldersInFirstSeenOrderWithCountAndNewestVideo() {
        Device.twoFolders();
        // An older third video in folder 1 raises its count to "3", while the folder's data path
        // stays beta.mp4. Movies is listed first because its rows were seen first.
        Device.video("1", "Movies", "old.mp4", 1, 1000000000, 1000);
        List<folder> folders = new MediaQuery(RuntimeEnvironment.getApplication()).getfolderList();
        assertEquals(2, folders.size());
        assertEquals("Movies", folders.get(0).bucket);
        assertEquals("3", folders.get(0).size);
        assertEquals("1", folders.get(0).bid);
        assertEquals("/sdcard/Movies/beta.mp4", folders.get(0).data);
        assertEquals("/sdcard/Camera/holiday.mp4", folders.get(1).data);
    }

    @Test
    public void sizesStepBy1024AndFloorAndAnUnknownOrderKeepsTheStoreOrder() {
        Device.withStorage();
        // 1048575 bytes is one byte short of 1 MB. 1048575 / 1024 = 1023.999..., shown floored to
        // two decimals as 1023.99 KB. Likewise 59999 ms floors to 59 s, "00:59".
        Device.video("9", "Big", "a.mp4", 1048575, 1705320000, 59999);
        // 3221225472 is 3 x 1024^3, so exactly "3 GB". 3600000 ms is one hour, "01:00:00".
        Device.video("9", "Big", "b.mp4", 3221225472L, 1705320000, 3600000);
        // Sort code 99 matches no order, so rows come back as inserted, with a.mp4 first.
        List<VideoItem> videos = new MediaQuery(RuntimeEnvironment.getApplication()).getAllVideo("9", 99);
        assertEquals("a.mp4", videos.get(0).getDISPLAY_NAME());
        assertEquals("1023.99 KB", videos.get(0).getSIZE());
        assertEquals("00:59", videos.get(0).getDURATION());
        assertEquals("3 GB", videos.get(1).getSIZE());
        assertEquals("01:00:00", videos.get(1).getDURATION());

        // A video whose duration the store does not know.
        ContentValues noDuration = new ContentValues();
        noDuration.putNull(MediaStore.Video.Media.DURATION);
        RuntimeEnvironment.getApplication().getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, noDuration, MediaStore.Video.Media.DISPLAY_NAME + "=?", new String[]{"b.mp4"});
        // A null duration still yields its row, formatted as zero.
        videos = new MediaQuery(RuntimeEnvironment.getApplication()).getAllVideo("9", 99);
        assertEquals(2, videos.size());
        assertEquals("00:00", videos.get(1).getDURATION());
    }

    /** The media store, keeping every cursor it hands out. */
    public static class CountingStore extends MediaStoreProvider {
        /**
         * Static so the test can read the cursors after the provider instance Robolectric created
         * has served them. The list only ever grows.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void everyCursorIsClosed() {
        // Registering CountingStore under the "media" authority routes MediaQuery's queries
        // through it.
        Robolectric.setupContentProvider(CountingStore.class, "media");
        Device.video("1", "Movies", "Alpha.mp4", 1572864, 1705320000, 125000);
        Device.video("2", "Camera", "clip1.mp4", 2097152, 1685620800, 90000);
        MediaQuery query = new MediaQuery(RuntimeEnvironment.getApplication());
        assertEquals(2, query.getfolderList().size());
        assertEquals(1, query.getAllVideo("2", 0).size());
        // The two calls open four cursors between them, and each must be closed once MediaQuery
        // returns.
        assertEquals(4, CountingStore.cursors.size());
        for (Cursor cursor : CountingStore.cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}
