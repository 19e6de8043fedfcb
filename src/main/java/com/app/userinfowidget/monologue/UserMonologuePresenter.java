/*
 * Checks and saves the user's monologue. saveMonologue rejects text that is too short once
 * trimmed, writes the untrimmed text into the local user object, and sends that whole object with
 * updateDetails. The view gets progress calls, then finish on success or requestDataFail with the
 * server's reason.
 */
package com.app.userinfowidget.monologue;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/** Saves the monologue (独白) with the other profile fields. */
public class UserMonologuePresenter extends Presenter {
    /** Shorter ones are refused before anything is sent. */
    private static final int MIN_LENGTH = 15;

    private IUserMonologueWidgetView iview;
    private IUserController userController;
    private UserDetailP currUser;

    public UserMonologuePresenter(IUserMonologueWidgetView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        currUser = userController.getCurrentLocalUser();
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public String getMonologue() {
        return currUser.getMonologue();
    }

    public void saveMonologue(String monologue) {
        // Length is counted after trim, so 15 spaces, or 10 letters with padding around them,
        // fail. The saved text keeps its original spacing.
        if (monologue.trim().length() < MIN_LENGTH) {
            iview.showDialog();
            return;
        }
        // Written before the request and not undone on failure, so the local object holds the new
        // text even when the server refuses it.
        currUser.setMonologue(monologue);
        iview.startRequestData();
        userController.updateDetails(currUser, new RequestDataCallback<UserDetailP>() {

            @Override
            public void dataCallback(UserDetailP result) {
                // Runs for every response, usable or not, so the progress display always closes.
                iview.requestDataFinish();
                if (checkCallbackData(result, false)) {
                    if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // Kept, not replaced: the profile screen saves this same object.
                        iview.finish();
                    } else {
                        iview.requestDataFail(result.getError_reason());
                    }
                }
            }
        });
    }
}
