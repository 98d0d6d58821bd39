// Stand-in for Facebook's Audience Network SDK 5.1.0, whose classes fail bytecode verification under
// Robolectric: only the members the app calls. With no ad server here, no ad ever loads.
// A load reports its failure to the listener.
package com.facebook.ads;

import android.content.Context;

public class NativeBannerAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeBannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onError(this, new AdError("No ad server for placement " + placementId));
    }
}
