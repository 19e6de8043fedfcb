package com.app.userinfowidget.nickname;

import com.app.ui.IView;

public interface IUserNickNameWidgetView extends IView {
    /** The nickname is empty. */
    void toastWarn();

    /**
     * Closes the screen when no start process is running.
     */
    void finish();
}
