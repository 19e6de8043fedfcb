package com.app.message.users;

import com.app.ui.IView;

/**
 * What the message list needs from its host screen (the message tab and my follows).
 */
public interface IMessageWidgetView extends IView {
    /** Paging reached the last page. */
    void alreadyLast();

    void greetFail(String msg);

    void greetSuccess(String msg);

    /** There are unread messages: the host offers the ignore action. */
    void showIgnore();
}
