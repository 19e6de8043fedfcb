package com.app.message.users;

import com.app.ui.IView;

/** Hosts: the message tab and my follows. */
public interface IMessageWidgetView extends IView {
    void alreadyLast();

    void greetFail(String msg);

    void greetSuccess(String msg);

    /** The host offers the ignore action. */
    void showIgnore();
}
