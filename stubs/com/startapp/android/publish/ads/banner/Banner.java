// Stand-in for StartApp's SDK, which no registry serves: only the members the app calls. With no
// ad server here the banner stays empty and reports the failed load to its listener.
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {

    public Banner(Activity activity, BannerListener listener) {
        super(activity);
        listener.onFailedToReceiveAd(this);
    }
}
