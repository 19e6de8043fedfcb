/*
 * The phone step of registration runs through the user controller. getCode asks the server for a
 * code; on success the view starts its countdown, then shows the server's message. register sends
 * the phone and code. On success it saves the reply as the logged-in user, binds the push id and
 * loads today's greetings. It then lets the start process move on and finally reports success.
 * Each request is wrapped in startRequestData and requestDataFinish, and an error reply reaches
 * requestDataFail with the server's reason. onCreate and onDestroy do nothing, so no request is
 * cancelled with the screen.
 */
package com.app.moblieregist;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/** Phone step of registration: asks for a code, then completes the pending account with it. */
public class MobileRegistPresenter extends Presenter {

    private IUserController userController;
    private IMobileRegistView iview;

    public MobileRegistPresenter(IMobileRegistView iview) {
        this.iview = iview;
        // The controller is taken from the factory once, at construction, and serves both
        // requests.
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

    public void getCode(String phone) {
        iview.startRequestData();
        userController.phoneAuth(phone, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                iview.requestDataFinish();
                // A reply rejected by checkCallbackData gets no further view call, so the
                // countdown does not start.
                if (checkCallbackData(result, false)) {
                    if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // A successful reply also carries text for the user in error_reason, shown
                        // as a toast after the countdown starts.
                        iview.codeSent();
                        iview.toastTitle(result.getError_reason());
                    } else {
                        iview.requestDataFail(result.getError_reason());
                    }
                }
            }
        });
    }

    /** On success the account is saved as the login user and the registration process goes on. */
    public void register(String phone, String code) {
        iview.startRequestData();
        userController.mobileRegister(phone, code, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP user) {
                iview.requestDataFinish();
                if (checkCallbackData(user, false)) {
                    if (user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The reply itself is the new account. It is saved before the push
                        // binding, greeting load and process step that follow.
                        userController.saveLoginUser(user, null);
                        getAppController().bindPushCID();
                        userController.loadGreetsToday();
                        // The process navigates first, so it finishes this screen as the current
                        // one; bindSuccess then only shows the message.
                        StartProcess startProcess = getAppController().getStartProcess();
                        // With no start process running, this screen stays and bindSuccess alone
                        // reports the result.
                        if (startProcess != null) {
                            startProcess.afterMobileRegister(user.getSex());
                        }
                        iview.bindSuccess(user.getError_reason());
                    } else {
                        iview.requestDataFail(user.getError_reason());
                    }
                }
            }
        });
    }
}
