package com.app.userinfowidget;

import com.app.model.protocol.UserDetailP;

/**
 * What UserInfoPresenter calls on the profile widget.
 */
public interface IUserInfoView extends IUserInfoWidgetView {
    /** Opens the picker for the field behind viewId, filled from currUser. */
    void dataPicker(int viewId, UserDetailP currUser);

    /** Redraws every field from user. */
    void setCurrUserData(UserDetailP user);

    String getPhone();

    String getQQ();
}
