package com.app.userinfowidget.monologue;

import com.app.ui.IView;

/**
 * Host of the monologue editor; it shows the prompts and closes.
 */
public interface IUserMonologueWidgetView extends IView {
    /** Shorter than the 15 characters needed. */
    void showDialog();

    /** Activity.finish satisfies it. */
    void finish();
}
