package com.app.message.chat;

import com.app.message.ChatMessageB;

import java.util.List;

/**
 * Adds the calls the chat widget handles itself; the rest go to the host.
 */
public interface IChatView extends IChatWidgetView {
    /** Oldest first; toBottom scrolls to the newest. */
    void dataChange(List<ChatMessageB> messages, boolean toBottom);

    /** The gate refused the message: the user has to pay first. */
    void needPay();
}
