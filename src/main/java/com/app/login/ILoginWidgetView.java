package com.app.login;

import com.app.model.StartProcess;
import com.app.ui.IView;

/**
 * Both navigation calls are left to the host.
 */
public interface ILoginWidgetView extends IView {
    void loginFail(String error);

    /** No answer, so no reason. */
    void loginFail();

    void toRegister();

    void toFindPassword();

    /** Runs once the login succeeded. */
    StartProcess getStartProcess();
}
