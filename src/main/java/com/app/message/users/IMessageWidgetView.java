package com.app.message.users;

import com.app.message.greet.IGreetMessageWidgetView;

/** Hosts: the message tab and my follows. */
public interface IMessageWidgetView extends IGreetMessageWidgetView {
    /** The host offers the ignore action. */
    void showIgnore();
}
