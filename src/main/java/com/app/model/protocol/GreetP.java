package com.app.model.protocol;

/**
 * Reply to a greeting: names the greeted user.
 */
public class GreetP extends BaseProtocol {
    private String uid;

    public String getUid() {
        return uid;
    }
}
