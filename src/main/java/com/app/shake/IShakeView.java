package com.app.shake;

import com.app.model.protocol.UserDetailP;

/**
 * What ShakePresenter reports to its widget.
 */
public interface IShakeView extends IShakeWidgetView {
    /** The user a shake brought. */
    void showUser(UserDetailP user);
}
