// Stand-in for StartApp's SDK, which no registry serves: only the members the app calls. With no
// ad server here, an interstitial never loads: isReady stays false and showAd shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        // No splash ad is ever shown here.
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(AdEventListener listener) {
        errorMessage = "No ad server for app " + StartAppSDK.appId;
        if (listener != null) {
            listener.onFailedToReceiveAd(this);
        }
    }

    public boolean isReady() {
        return false;
    }

    public boolean showAd() {
        return isReady();
    }
}
