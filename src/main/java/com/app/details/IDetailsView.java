/*
 * Details host contract: the widget's callbacks plus a refresh with loaded user data.
 */
package com.app.details;

import com.app.model.protocol.UserDetailP;

public interface IDetailsView extends IDetailsWidgetView {
    void dataChange(UserDetailP user);
}
