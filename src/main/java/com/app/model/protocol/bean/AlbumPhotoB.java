package com.app.model.protocol.bean;

/**
 * One photo of a user's album.
 */
public class AlbumPhotoB {
    private String id;
    /** Address of the full-size image. */
    private String big;

    public String getId() {
        return id;
    }

    public String getBig() {
        return big;
    }
}
