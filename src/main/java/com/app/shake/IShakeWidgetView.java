package com.app.shake;

import com.app.ui.IView;

/** Each message is shown as it is. */
public interface IShakeWidgetView extends IView {
    /**
     * An empty msg is already replaced by default text.
     */
    void greetSuccess(String msg);

    void greetFaild(String msg);

    void shakeFaild(String msg);
}
