package com.app.userinfowidget.nickname;

import com.app.ui.IView;

/**
 * What the nickname screen offers its widget.
 */
public interface IUserNickNameWidgetView extends IView {
    /** The nickname breaks the rule (it is empty). */
    void toastWarn();

    void finish();
}
