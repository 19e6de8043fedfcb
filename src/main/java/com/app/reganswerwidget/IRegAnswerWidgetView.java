package com.app.reganswerwidget;

import com.app.ui.IView;

/**
 * What the answer widget needs from its host screen.
 */
public interface IRegAnswerWidgetView extends IView {
    /** When no start process follows; Activity.finish satisfies it. */
    void finish();
}
