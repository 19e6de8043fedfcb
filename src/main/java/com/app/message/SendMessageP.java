package com.app.message;

import com.app.model.protocol.BaseProtocol;

/**
 * The answer to a sent message, or to a burn picture being read: the stored message.
 */
public class SendMessageP extends BaseProtocol {
    private ChatMessageB message;

    public ChatMessageB getMessage() {
        return message;
    }
}
