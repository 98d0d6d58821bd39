package com.galribex.playvideo.model;

import java.io.Serializable;

/**
 * One video of the media store, with its size, date and duration already formatted for display.
 * Serializable so a list of them can be handed to the player in an Intent.
 */
public class VideoItem implements Serializable {
    private String _ID;
    private String SIZE;
    private String DATE;
    private String DATA;
    private String DISPLAY_NAME;
    private String DURATION;

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String getSIZE() {
        return SIZE;
    }

    public void setSIZE(String SIZE) {
        this.SIZE = SIZE;
    }

    public String getDATE() {
        return DATE;
    }

    public void setDATE(String DATE) {
        this.DATE = DATE;
    }

    public String getDATA() {
        return DATA;
    }

    public void setDATA(String DATA) {
        this.DATA = DATA;
    }

    public String getDISPLAY_NAME() {
        return DISPLAY_NAME;
    }

    public void setDISPLAY_NAME(String DISPLAY_NAME) {
        this.DISPLAY_NAME = DISPLAY_NAME;
    }

    public String getDURATION() {
        return DURATION;
    }

    public void setDURATION(String DURATION) {
        this.DURATION = DURATION;
    }
}
