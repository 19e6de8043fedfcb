/*
 * Reuses the visitor-list presenter but loads the users who follow the current user.
 */
package com.app.concernedwidget;

import com.app.controller.RequestDataCallback;
import com.app.lookedmewidget.LookedPresenter;
import com.app.model.protocol.UsersP;

/** The followers, loaded and opened like the visitors. */
public class ConcernedPresenter extends LookedPresenter {

    public ConcernedPresenter(IConcernedView iview) {
        super(iview);
    }

    @Override
    protected void requestUsers(RequestDataCallback<UsersP> callback) {
        // Only the request changes; LookedPresenter still handles the results.
        getUserController().getFollowers(callback);
    }
}
