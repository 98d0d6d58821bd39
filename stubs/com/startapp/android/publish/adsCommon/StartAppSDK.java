// Stand-in for StartApp's SDK, which no registry serves: only the members the app calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    static String appId;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }
}
