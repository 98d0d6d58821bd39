/*
 * Reads the device's external videos from MediaStore through the context's content resolver and
 * turns the rows into model objects for display. getfolderList first collects the distinct bucket
 * ids, keeping them in first-seen order. It then runs one query per bucket to get the bucket name,
 * the path of its most recently modified video and its video count. getAllVideo lists one bucket's
 * videos in a chosen sort order, and the private helpers turn the raw size, date and duration
 * columns into display strings.
 */
package com.galribex.playvideo.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MediaQuery {
    private final Context context;

    public MediaQuery(Context context) {
        this.context = context;
    }


    public List<folder> getfolderList() {
        Uri allvideosuri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{MediaStore.Video.Media.BUCKET_ID};
        // With no selection, this query walks every external video once, reading only its bucket
        // id.
        Cursor cursor = context.getContentResolver().query(allvideosuri, projection, null, null, null);
        //to remove duplicate bucket ids
        LinkedHashSet<String> hashSet = new LinkedHashSet<>();
        while (cursor.moveToNext()) {
            hashSet.add(cursor.getString(0));
        }
        cursor.close();
        //copy the bucket ids from hashset into arraylist
        ArrayList<String> bidList = new ArrayList<>(hashSet);

        String[] projection1 = new String[]{MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID};
        List<folder> folderList = new ArrayList<>();
        //the loop below repeats once for every folder that contains videos
        for (int i = 0; i < bidList.size(); i++) {
            // Sorting by DATE_MODIFIED DESC puts the most recently modified video of the bucket in
            // the first row, so its DATA path becomes the folder's data.
            cursor = context.getContentResolver().query(allvideosuri, projection1, MediaStore.Video.Media.BUCKET_ID + " =?", new String[]{bidList.get(i)}, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            // If a bucket's query returns no rows, no folder is added for it.
            if (cursor.moveToNext()) {
                String BUCKET_DISPLAY_NAME = cursor.getString(0);
                String DATA = cursor.getString(1);
                String BUCKET_ID = cursor.getString(2);
                // getCount is the number of videos in the bucket, stored as text; for example, a
                // bucket with 3 videos gives "3".
                int SIZE = cursor.getCount();
                folder folderModel = new folder();
                folderModel.setBucket(BUCKET_DISPLAY_NAME);
                folderModel.setData(DATA);
                folderModel.setBid(BUCKET_ID);
                folderModel.setSize(String.valueOf(SIZE));
                folderList.add(folderModel);
            }
            cursor.close();
        }
        return folderList;
    }

    /**
     * Order codes: 0 newest first, 1 oldest first, 2 longest first, 3 shortest first, 4 name
     * ascending, 5 name descending, 6 largest first, 7 smallest first. Any other value passes a
     * null sort order and leaves the order to the provider.
     */
    public List<VideoItem> getAllVideo(String bucket_id, int order) {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media.BUCKET_ID + " =?";
        String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION};

        List<VideoItem> videoItemList = new ArrayList<>();
        String sortBy;
        switch (order) {
            case 0:
                sortBy = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
                break;
            case 1:
                sortBy = MediaStore.Video.Media.DATE_MODIFIED;
                break;
            case 2:
                sortBy = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 3:
                sortBy = MediaStore.Video.Media.DURATION;
                break;
            case 4:
                sortBy = MediaStore.Video.Media.DISPLAY_NAME;
                break;
            case 5:
                sortBy = MediaStore.Video.Media.DISPLAY_NAME + " DESC";
                break;
            case 6:
                sortBy = MediaStore.Video.Media.SIZE + " DESC";
                break;
            case 7:
                sortBy = MediaStore.Video.Media.SIZE;
                break;
            default:
                sortBy = null;
                break;
        }
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, new String[]{bucket_id}, sortBy);

        // Column indexes follow the projection order: 0 id, 1 size, 2 date modified, 3 path, 4
        // display name, 5 duration.
        while (cursor.moveToNext()) {
            VideoItem videoModel = new VideoItem();
            videoModel.set_ID(cursor.getString(0));
            videoModel.setSIZE(size(cursor.getString(1)));
            videoModel.setDATE(date(cursor.getString(2)));
            videoModel.setDATA(cursor.getString(3));
            videoModel.setDISPLAY_NAME(cursor.getString(4));
            videoModel.setDURATION(duration(cursor.getString(5)));
            videoItemList.add(videoModel);
        }
        cursor.close();
        return videoItemList;
    }

    /**
     * Turns milliseconds into MM:SS, or HH:MM:SS from one hour up. For example, 125000 gives 02:05
     * and 3723000 gives 01:02:03. The text must parse as an int; a null duration (unknown to the
     * store) gives 00:00.
     */
    private String duration(String time) {
        long duration = time == null ? 0 : Integer.parseInt(time);
        long hours = TimeUnit.MILLISECONDS.toHours(duration);
        // Minutes and seconds are the remainders after the whole larger units are removed. For
        // example, 4000000 ms gives 1 hour, then 66 − 60 = 6 minutes, then 4000 − 3960 = 40
        // seconds, so 01:06:40.
        long min = TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration));
        long sec = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

        if (hours >= 1L) {
            return String.format("%02d:%02d:%02d", hours, min, sec);
        }
        return String.format("%02d:%02d", min, sec);
    }

    private String date(String millis) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // DATE_MODIFIED is in seconds, so it is multiplied by 1000 for Date's milliseconds and
        // then formatted in the default time zone.
        return simpleDateFormat.format(new Date(Long.parseLong(millis) * 1000L));
    }

    /**
     * Divides the byte count by 1024 until it is below 1024 and stops at GB. FLOOR truncates to at
     * most two decimals. For example, 5000 bytes gives 4.8828… and so "4.88 KB". 1572864 bytes
     * gives 1536 KB, which is not below 1024, so it becomes 1.5 and "1.5 MB".
     */
    private String size(String size) {
        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.FLOOR);
        double newSize = Double.parseDouble(size) / 1024;
        String fileSize;
        if (newSize < 1024) {
            fileSize = df.format(newSize) + " KB";
        } else {
            newSize = newSize / 1024;
            if (newSize < 1024) {
                fileSize = df.format(newSize) + " MB";
            } else {
                newSize = newSize / 1024;
                fileSize = df.format(newSize) + " GB";
            }
        }
        return fileSize;
    }
}
