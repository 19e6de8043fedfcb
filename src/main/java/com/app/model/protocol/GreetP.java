/*
 * A server reply that carries one uid besides the common error fields.
 */
package com.app.model.protocol;

public class GreetP extends BaseProtocol {
    private String uid;

    public String getUid() {
        return uid;
    }
}
