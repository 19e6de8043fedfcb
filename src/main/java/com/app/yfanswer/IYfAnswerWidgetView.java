package com.app.yfanswer;

import com.app.ui.IView;

/**
 * These are the host callbacks that the answer widget passes straight through.
 */
public interface IYfAnswerWidgetView extends IView {
    /** The host moves on to the score. */
    void submitSuccess();

    /** step reads like " (2/5)". */
    void setpNext(String step);
}
