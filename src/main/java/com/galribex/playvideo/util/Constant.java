/*
 * Builds a save-folder path under the external storage root; it is fixed when the class loads.
 */
package com.galribex.playvideo.util;

import android.os.Environment;

public class Constant {

    public static String cmare_name = "/Best Body Shape";
    public static String c_imageSavePath = Environment.getExternalStorageDirectory().getPath() + cmare_name;
}
