package com.app.model.protocol.bean;

/**
 * An advert: its picture and the page a tap opens.
 */
public class ADB {

    /** Where on the screen an advert is shown. */
    public enum ADPosition {
        DETAIL, SEARCH, PROFILE
    }

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
