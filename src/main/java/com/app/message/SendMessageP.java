package com.app.message;

import com.app.model.protocol.BaseProtocol;

/** Also answers a burn picture being read. */
public class SendMessageP extends BaseProtocol {
    private ChatMessageB message;

    /**
     * For a burn read, its content is the picture URL.
     */
    public ChatMessageB getMessage() {
        return message;
    }
}
