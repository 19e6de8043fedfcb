/*
 * A notice whose type holds one of the kinds MsgReceiver lists. Being Serializable lets
 * MsgReceiver.send put it in an Intent extra and onReceive read it back. Fields have getters only,
 * and PopQuestionWidget prefers ok and cancel over its default button texts.
 */
package com.app.model.protocol.bean;

import java.io.Serializable;

/** An in-app notice. */
public class NotifiesItemB implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String uid;
    private String title;
    private String desc;
    private String cancel;
    private String ok;
    private String image;
    private String url;

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCancel() {
        return cancel;
    }

    public String getOk() {
        return ok;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
