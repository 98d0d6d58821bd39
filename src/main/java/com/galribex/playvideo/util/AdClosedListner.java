/*
 * Callback interface for reporting when an ad opens and closes.
 */
package com.galribex.playvideo.util;

public interface AdClosedListner {
    void Adclosed();
    void adOpen();
}
