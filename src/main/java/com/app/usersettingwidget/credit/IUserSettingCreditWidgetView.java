/*
 * Navigation and loading callbacks the credit widget passes up to its host screen.
 */
package com.app.usersettingwidget.credit;

import com.app.ui.IView;

public interface IUserSettingCreditWidgetView extends IView {
    void toAddInfo();

    void toPostPhoto();

    void toBindPhone();

    void toCheckID();
}
