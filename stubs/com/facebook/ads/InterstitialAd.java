// Stand-in for Facebook's Audience Network SDK 5.1.0, whose classes fail bytecode verification under
// Robolectric: only the members the app calls. With no ad server here, no ad ever loads.
// A load reports its failure to the listener set at that time; isAdLoaded stays false.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError("No ad server for placement " + placementId));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return isAdLoaded();
    }
}
