/*
 * Loads the credit page's data with two chained requests through the user controller: the own
 * profile first, then the phone and ID card state, each result pushed to the view. Loading starts
 * in refresh and is ended by whichever callback closes the chain. The second request runs only
 * after the first succeeds, so a failed profile read never asks for the auth state.
 */
package com.app.usersettingwidget.credit;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserMobileIdcardP;
import com.app.ui.IView;

/** Reads the own profile (completeness, album count), then the phone and ID card state. */
public class UserSettingCreditPresenter extends Presenter {
    private IUserController userController = null;
    private IUserSettingCreditView iview = null;

    public UserSettingCreditPresenter(IUserSettingCreditView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IView getIView() {
        return iview;
    }

    public void refresh() {
        iview.startRequestData();
        userController.getUserDetails("", new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                // A failed profile read ends loading here, because getAuth, which would otherwise
                // end it, is never reached. The error text is read only when checkCallbackData
                // returns true.
                if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                    iview.showProfile(obj.getIntegrity(), obj.getTotal_albums());
                    // Runs only after the profile is shown, so the loading state stays on across
                    // both requests.
                    getAuth();
                } else {
                    iview.requestDataFinish();
                    if (checkCallbackData(obj, false)) {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    /** Ends the loading state. */
    private void getAuth() {
        userController.get_mobile_idcard(new RequestDataCallback<UserMobileIdcardP>() {
            @Override
            public void dataCallback(UserMobileIdcardP obj) {
                // Loading ends before any check, so it ends whether this request succeeded or
                // failed.
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The number is passed only when mobile_auth is 1, and any other value
                        // reaches the view as null, meaning no phone bound.
                        iview.showAuth(obj.getMobile_auth() == 1 ? obj.getMobile() : null,
                                obj.getIdcard_auth(), obj.getIdcard());
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }
}
