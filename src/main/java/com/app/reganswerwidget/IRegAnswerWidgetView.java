package com.app.reganswerwidget;

import com.app.ui.IView;

/**
 * What the registration answer widget needs from its host screen.
 */
public interface IRegAnswerWidgetView extends IView {
    /** Closes the screen when no start process follows; Activity.finish satisfies it. */
    void finish();
}
