package com.galribex.playvideo.model;

/**
 * One video folder (media store bucket): its name, the path of its newest video, its video count
 * and its bucket id.
 */
public class folder {
    public String bucket;
    public String data;
    public String size;
    public String bid;

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }
}
