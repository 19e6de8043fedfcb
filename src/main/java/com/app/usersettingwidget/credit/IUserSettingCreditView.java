package com.app.usersettingwidget.credit;

/**
 * What UserSettingCreditPresenter reports to its widget.
 */
public interface IUserSettingCreditView extends IUserSettingCreditWidgetView {
    /** integrity: profile completeness in percent. */
    void showProfile(int integrity, int totalAlbums);

    /**
     * mobile: the bound phone, or null when none is. idcardAuth 1 means verified; idcard is the
     * number submitted, empty when none was.
     */
    void showAuth(String mobile, int idcardAuth, String idcard);
}
