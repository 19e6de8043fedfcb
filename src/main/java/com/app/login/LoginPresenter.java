/*
 * Carries a login from LoginWidget to the user controller and turns the answer into one of three
 * outcomes. A null answer and a refusal without a reason both end in the plain loginFail(), while
 * a refusal with a reason passes that text on. On success the account is saved with the typed
 * password, push is bound, today's greetings are loaded, and the host's StartProcess is stored in
 * the app controller and then started. A forbidden answer that carries a URL also opens a forced
 * update dialog before the failure is reported.
 */
package com.app.login;

import android.content.Context;
import android.text.TextUtils;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.SoftVersionP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;
import com.app.widget.DialogBuilder;

import java.util.ArrayList;
import java.util.List;

/** On success saves the account and starts the daily start process. */
public class LoginPresenter extends Presenter {

    private IUserController userController;
    private ILoginWidgetView iview;

    public LoginPresenter(ILoginWidgetView iview) {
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

    public String getLastAccount() {
        return userController.getLastAccount();
    }

    public String getLastPassword() {
        return userController.getLastPassword();
    }

    /** The caller has already refused empty fields. */
    public void login(String account, final String password) {
        iview.startRequestData();
        userController.login(account, password, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP user) {
                iview.requestDataFinish();
                // No answer has no reason to show, so the fixed failure text is used.
                if (user == null) {
                    iview.loginFail();
                    return;
                }
                if (user.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                    userController.saveLoginUser(user, password);
                    getAppController().bindPushCID();
                    userController.loadGreetsToday();
                    // The start process comes from the host view and is registered with the app
                    // controller before start() runs.
                    StartProcess startProcess = iview.getStartProcess();
                    getAppController().setStartProcess(startProcess);
                    startProcess.start();
                } else {
                    // A refused version carries the update URL: forced update dialog.
                    if (user.getError() == BaseProtocol.Error.ErrorForbidden.getValue()
                            && !TextUtils.isEmpty(user.getError_url())) {
                        SoftVersionP version = new SoftVersionP();
                        List<String> urls = new ArrayList<String>();
                        urls.add(user.getError_url());
                        version.setSofts(urls);
                        version.setFeature(user.getError_reason());
                        version.setForce_update(true);
                        version.setUpdate_directly(false);
                        DialogBuilder.Instance().showNewVersionTipDialog(getAppController(), version);
                    }
                    if (TextUtils.isEmpty(user.getError_reason())) {
                        iview.loginFail();
                    } else {
                        iview.loginFail(user.getError_reason());
                    }
                }
            }
        });
    }
}
