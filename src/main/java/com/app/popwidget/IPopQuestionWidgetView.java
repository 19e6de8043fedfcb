package com.app.popwidget;

import com.app.ui.IView;

/** msg is the server's text, empty on a failure without one. */
public interface IPopQuestionWidgetView extends IView {

    void greetFail(String msg);

    void greetSuccess(String msg);

    /**
     * Takes the place of greetSuccess for the first successful greet of each widget instance.
     */
    void greetFirst(String msg);
}
