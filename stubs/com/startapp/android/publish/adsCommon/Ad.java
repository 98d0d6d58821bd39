// Stand-in for StartApp's SDK, which no registry serves: only the members the app calls. With no
// ad server here, no ad ever loads, and each load reports that to its listener.
package com.startapp.android.publish.adsCommon;

public class Ad {
    String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
