package com.app.userinfowidget;

import com.app.model.protocol.UserDetailP;

/**
 * Adds the pickers and the field getters to the widget view's callbacks.
 */
public interface IUserInfoView extends IUserInfoWidgetView {
    /** The picker for the field behind viewId, filled from currUser. */
    void dataPicker(int viewId, UserDetailP currUser);

    void setCurrUserData(UserDetailP user);

    String getPhone();

    String getQQ();
}
