package com.app.shake;

import com.app.ui.IView;

/**
 * What the shake screen offers its widget; each message is shown as it is.
 */
public interface IShakeWidgetView extends IView {
    void greetSuccess(String msg);

    void greetFaild(String msg);

    /** A shake brought nobody. */
    void shakeFaild(String msg);
}
