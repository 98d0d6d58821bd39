// Stand-in for Facebook's Audience Network SDK 5.1.0, whose classes fail bytecode verification under
// Robolectric: only the members the app calls. With no ad server here, no ad ever loads.
package com.facebook.ads;

public class NativeAdViewAttributes {
    int backgroundColor, titleTextColor, descriptionTextColor, buttonColor, buttonTextColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        descriptionTextColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public NativeAdViewAttributes setButtonTextColor(int color) {
        buttonTextColor = color;
        return this;
    }
}
