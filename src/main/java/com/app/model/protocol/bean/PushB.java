package com.app.model.protocol.bean;

import android.graphics.Bitmap;

/** A push shown as a dialog; title and description may hold HTML. */
public class PushB {
    /**
     * Only title and desc come from the JSON; until setBitmap is called after parsing, getBitmap
     * returns null.
     */
    private String title;
    private String desc;
    /** Loaded on the device, never part of the JSON. */
    private transient Bitmap bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
