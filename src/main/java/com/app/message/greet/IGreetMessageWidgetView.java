package com.app.message.greet;

import com.app.ui.IView;

/**
 * What the received greetings list needs from its host screen.
 */
public interface IGreetMessageWidgetView extends IView {
    /** Paging reached the last page. */
    void alreadyLast();

    void greetFail(String msg);

    void greetSuccess(String msg);
}
