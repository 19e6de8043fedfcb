package com.app.usersettingwidget.account;

import com.app.ui.IView;

/**
 * What the account settings screen offers its widget.
 */
public interface IUserSettingAccountWidgetView extends IView {
    void toBindPhone();

    void toAmendPassword();
}
