package com.galribex.playvideo.model;

import static org.junit.Assert.*;

import com.galribex.playvideo.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaQueryTest {

    @Test
    public void foldersInFirstSeenOrderWithCountAndNewestVideo() {
        Device.twoFolders();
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
        Device.video("9", "Big", "a.mp4", 1048575, 1705320000, 59999);
        Device.video("9", "Big", "b.mp4", 3221225472L, 1705320000, 3600000);
        List<VideoItem> videos = new MediaQuery(RuntimeEnvironment.getApplication()).getAllVideo("9", 99);
        assertEquals("a.mp4", videos.get(0).getDISPLAY_NAME());
        assertEquals("1023.99 KB", videos.get(0).getSIZE());
        assertEquals("00:59", videos.get(0).getDURATION());
        assertEquals("3 GB", videos.get(1).getSIZE());
        assertEquals("01:00:00", videos.get(1).getDURATION());
    }
}
