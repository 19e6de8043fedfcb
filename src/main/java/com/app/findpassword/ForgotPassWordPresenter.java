/*
 * Asks the user controller to start password recovery for a phone number and passes the outcome to
 * the forgot-password view. findPassword wraps the request in startRequestData and
 * requestDataFinish. The base presenter's checkCallbackData then screens the reply before the
 * error code picks success or faild.
 */
package com.app.findpassword;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;

public class ForgotPassWordPresenter extends Presenter {

    private IUserController userController;
    private IForgotPasswordView iview;

    public ForgotPassWordPresenter(IForgotPasswordView iview) {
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

    public void findPassword(String phone) {
        iview.startRequestData();
        userController.findPassword(phone, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP result) {
                iview.requestDataFinish();
                // A reply rejected by checkCallbackData reaches neither view callback; only
                // requestDataFinish above has run.
                if (checkCallbackData(result, false)) {
                    // An error code equal to ErrorNone means success; any other code sends the
                    // server's reason to faild.
                    if (result.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.success(result.getError_reason());
                    } else {
                        iview.faild(result.getError_reason());
                    }
                }
            }
        });
    }
}
