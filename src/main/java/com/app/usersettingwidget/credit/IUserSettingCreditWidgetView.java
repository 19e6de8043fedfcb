package com.app.usersettingwidget.credit;

import com.app.ui.IView;

/**
 * What the credit (profile completeness) screen offers its widget.
 */
public interface IUserSettingCreditWidgetView extends IView {
    void toAddInfo();

    void toPostPhoto();

    void toBindPhone();

    void toCheckID();
}
