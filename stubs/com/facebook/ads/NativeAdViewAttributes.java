// Stand-in for Facebook's Audience Network SDK 5.1.0, whose classes fail bytecode verification under
// Robolectric: only the members the app calls. With no ad server here, no ad ever loads.
// Only the background colour is kept, as NativeBannerAdView.render reads nothing else.
package com.facebook.ads;

public class NativeAdViewAttributes {
    int backgroundColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        return this;
    }
}
