package com.app.usersettingwidget.credit;

/**
 * Implemented by the widget; the presenter fills it in two steps, profile first.
 */
public interface IUserSettingCreditView extends IUserSettingCreditWidgetView {
    /** integrity: in percent. */
    void showProfile(int integrity, int totalAlbums);

    /** mobile null: none bound. idcardAuth 1: verified; idcard empty when none was submitted. */
    void showAuth(String mobile, int idcardAuth, String idcard);
}
