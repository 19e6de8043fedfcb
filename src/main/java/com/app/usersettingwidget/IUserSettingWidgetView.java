/*
 * Host-screen actions for the settings menu: opening each settings page or web page, and the start
 * and result of the update check.
 */
package com.app.usersettingwidget;

import com.app.controller.IAppController;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.IView;

public interface IUserSettingWidgetView extends IView {
    void toCreditSet();

    void toAccountSet();

    void toSecurityWeb();

    void toHelpWeb();

    void toAboutUsWeb();

    /** obj null: this build is the newest. */
    void toUpdate(IAppController appController, SoftVersionP obj);

    void toDisturbingSet();

    void startCheckUpdate();
}
