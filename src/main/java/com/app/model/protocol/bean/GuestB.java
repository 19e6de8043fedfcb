/*
 * Holds a single uid with a getter and no setter.
 */
package com.app.model.protocol.bean;

public class GuestB {
    private String uid;

    public String getUid() {
        return uid;
    }
}
