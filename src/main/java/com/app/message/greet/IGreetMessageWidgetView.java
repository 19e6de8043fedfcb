package com.app.message.greet;

import com.app.ui.IView;

/**
 * Host callbacks that the greeting list forwards unchanged from its presenter.
 */
public interface IGreetMessageWidgetView extends IView {
    void alreadyLast();

    void greetFail(String msg);

    void greetSuccess(String msg);
}
