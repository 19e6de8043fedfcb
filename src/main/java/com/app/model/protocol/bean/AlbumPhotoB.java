/*
 * A photo's id and its big image, both read through getters only.
 */
package com.app.model.protocol.bean;

public class AlbumPhotoB {
    private String id;
    /** The full-size image. */
    private String big;

    public String getId() {
        return id;
    }

    public String getBig() {
        return big;
    }
}
