package com.app.details;

import com.app.model.protocol.UserDetailP;

/**
 * What DetailsPresenter calls on the widget.
 */
public interface IDetailsView extends IDetailsWidgetView {
    /** A user's details arrived and are to be shown. */
    void dataChange(UserDetailP user);
}
