package com.galribex.playvideo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import device.MediaStoreProvider;

/**
 * The device as the app finds it: the media-store stand-in registered and storage granted.
 */
public final class Device {

    public static void withStorage() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Adds one video row; dateModified is in seconds (noon UTC in the tests' folders, the same date
     * in any time zone), duration in milliseconds.
     */
    public static void video(String bucketId, String bucket, String name, long size, long dateModified, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, "/sdcard/" + bucket + "/" + name);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Video.Media.SIZE, size);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, dateModified);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Two folders: Movies with two videos, Camera with three.
     */
    public static void twoFolders() {
        withStorage();
        video("1", "Movies", "Alpha.mp4", 1572864, 1705320000, 125000);
        video("1", "Movies", "beta.mp4", 524288, 1709294400, 3723000);
        video("2", "Camera", "clip1.mp4", 2097152, 1685620800, 90000);
        video("2", "Camera", "Clip2.mp4", 1048576, 1690891200, 30000);
        video("2", "Camera", "holiday.mp4", 3145728, 1703419200, 60000);
    }
}
