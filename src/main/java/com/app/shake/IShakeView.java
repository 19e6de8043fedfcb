/*
 * Shake screen view: the widget's callbacks plus showing a user a shake returned.
 */
package com.app.shake;

import com.app.model.protocol.UserDetailP;

public interface IShakeView extends IShakeWidgetView {
    void showUser(UserDetailP user);
}
