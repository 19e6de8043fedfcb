package com.app.usersettingwidget;

import com.app.controller.IAppController;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.IView;

/**
 * What the settings menu needs from its host screen: one route per row, and the update check.
 */
public interface IUserSettingWidgetView extends IView {
    void toCreditSet();

    void toAccountSet();

    void toSecurityWeb();

    void toHelpWeb();

    void toAboutUsWeb();

    /** obj is the newer version, or null when this build is the newest. */
    void toUpdate(IAppController appController, SoftVersionP obj);

    void toDisturbingSet();

    /** The update check has started. */
    void startCheckUpdate();
}
