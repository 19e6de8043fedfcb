package com.app.batchgreet;

import com.app.ui.IView;

/**
 * What the batch-greet widget needs from its host.
 */
public interface IBatchGreetWidgetView extends IView {
    /** YFBaseActivity's public showToast satisfies it. */
    void showToast(String msg);
}
