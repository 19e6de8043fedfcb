package com.app.popwidget;

import com.app.ui.IView;

/**
 * Results of greeting the asker from the question popup; msg is the server's text, empty on a
 * failure without one.
 */
public interface IPopQuestionWidgetView extends IView {

    void greetFail(String msg);

    void greetSuccess(String msg);

    /** The first successful greet from this popup. */
    void greetFirst(String msg);
}
