package com.app.batchgreet;

import com.app.ui.IView;

/**
 * What the batch greet widget needs from its host screen.
 */
public interface IBatchGreetWidgetView extends IView {
    /** Shown by the host; YFBaseActivity's public showToast satisfies it. */
    void showToast(String msg);
}
