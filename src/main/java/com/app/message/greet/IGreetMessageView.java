package com.app.message.greet;

import com.app.message.ConversationB;

import java.util.List;

/**
 * What GreetMessagePresenter calls on the widget.
 */
public interface IGreetMessageView extends IGreetMessageWidgetView {
    /** The greetings to show, all pages loaded so far. */
    void dataChange(List<ConversationB> rows);
}
