package com.app.model.protocol.bean;

/**
 * One visitor of the user's profile.
 */
public class GuestB {
    private String uid;

    public String getUid() {
        return uid;
    }
}
