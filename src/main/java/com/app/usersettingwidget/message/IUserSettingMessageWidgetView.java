package com.app.usersettingwidget.message;

import com.app.ui.IView;

/** Only the IView callbacks. */
public interface IUserSettingMessageWidgetView extends IView {
}
