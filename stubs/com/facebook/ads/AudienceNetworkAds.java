// Stand-in for Facebook's Audience Network SDK 5.1.0, whose classes fail bytecode verification under
// Robolectric: only the members the app calls. With no ad server here, no ad ever loads.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
        // Nothing to start: no ad server here.
    }
}
