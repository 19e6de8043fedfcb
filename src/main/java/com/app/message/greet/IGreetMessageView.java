package com.app.message.greet;

import com.app.message.ConversationB;

import java.util.List;

/**
 * Adds the list update the widget handles itself.
 */
public interface IGreetMessageView extends IGreetMessageWidgetView {
    /** All pages loaded so far. */
    void dataChange(List<ConversationB> rows);
}
