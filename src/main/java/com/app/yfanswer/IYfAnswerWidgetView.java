package com.app.yfanswer;

import com.app.ui.IView;

/**
 * What the widget answering the partner's questions needs from its host screen.
 */
public interface IYfAnswerWidgetView extends IView {
    /** The answers are stored; the host moves on to the score. */
    void submitSuccess();

    /** A new question is shown; step reads like " (2/5)". */
    void setpNext(String step);
}
