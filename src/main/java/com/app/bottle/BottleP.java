/*
 * Response for a picked bottle: the base protocol's error fields plus the bottle's id, the
 * sender's uid and nickname, and its text.
 */
package com.app.bottle;

import com.app.model.protocol.BaseProtocol;

public class BottleP extends BaseProtocol {
    private String id;
    private String uid;
    private String nickname;
    private String content;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
