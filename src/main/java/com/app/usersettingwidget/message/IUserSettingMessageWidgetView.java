package com.app.usersettingwidget.message;

import com.app.ui.IView;

/**
 * What the do-not-disturb widget needs from its host screen: only the IView callbacks.
 */
public interface IUserSettingMessageWidgetView extends IView {
}
