/*
 * Host navigation for account settings: binding a phone or changing the password.
 */
package com.app.usersettingwidget.account;

import com.app.ui.IView;

public interface IUserSettingAccountWidgetView extends IView {
    void toBindPhone();

    void toAmendPassword();
}
