/*
 * Supplies account settings data. getAccount reads the uid synchronously from the local user.
 * getBindInfo asks the user controller for binding data and gives the view the phone number only
 * when mobile_auth is 1. Server errors go to requestDataFail with the server's reason.
 */
package com.app.usersettingwidget.account;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserMobileIdcardP;
import com.app.ui.IView;

/** The account (the current uid) and the phone bound to it. */
public class UserSettingAccountPresenter extends Presenter {
    private IUserController userController = null;
    private IUserSettingAccountView iview = null;

    public UserSettingAccountPresenter(IUserSettingAccountView iview) {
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

    public String getAccount() {
        return userController.getCurrentLocalUser().getUid();
    }

    public void getBindInfo() {
        // No startRequestData or requestDataFinish call is made here, so no progress shows while
        // this loads.
        userController.get_mobile_idcard(new RequestDataCallback<UserMobileIdcardP>() {
            @Override
            public void dataCallback(UserMobileIdcardP obj) {
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // Any mobile_auth other than 1 counts as unbound and passes null, even
                        // when a number is present.
                        iview.showBoundPhone(obj.getMobile_auth() == 1 ? obj.getMobile() : null);
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }
}
