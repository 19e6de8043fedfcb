package com.app.message.chat;

import com.app.message.ChatMessageB;

import java.util.List;

/**
 * What MessageChatPresenter calls on the widget.
 */
public interface IChatView extends IChatWidgetView {
    /** All messages loaded so far, oldest first; toBottom scrolls to the newest. */
    void dataChange(List<ChatMessageB> messages, boolean toBottom);

    /** The gate refused the message: the user has to pay first. */
    void needPay();
}
