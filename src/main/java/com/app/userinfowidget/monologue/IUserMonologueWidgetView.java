package com.app.userinfowidget.monologue;

import com.app.ui.IView;

/**
 * What the monologue widget needs from its host screen.
 */
public interface IUserMonologueWidgetView extends IView {
    /** The monologue is shorter than the 15 characters needed. */
    void showDialog();

    /** Closes the screen after a successful save; Activity.finish satisfies it. */
    void finish();
}
