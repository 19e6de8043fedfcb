package com.app.usersettingwidget.account;

/**
 * Implemented by the widget; the presenter calls it with results.
 */
public interface IUserSettingAccountView extends IUserSettingAccountWidgetView {
    /** null when none is bound. */
    void showBoundPhone(String mobile);
}
