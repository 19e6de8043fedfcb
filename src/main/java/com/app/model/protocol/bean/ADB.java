/*
 * Holds an image and a url read through getters, and declares three ADPosition values.
 */
package com.app.model.protocol.bean;

public class ADB {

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
