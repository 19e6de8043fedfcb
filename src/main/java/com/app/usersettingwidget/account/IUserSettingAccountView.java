package com.app.usersettingwidget.account;

/**
 * What UserSettingAccountPresenter reports to its widget.
 */
public interface IUserSettingAccountView extends IUserSettingAccountWidgetView {
    /** The phone bound to the account, or null when none is. */
    void showBoundPhone(String mobile);
}
