package com.app.login;

import com.app.model.StartProcess;
import com.app.ui.IView;

/**
 * What the login widget needs from its host screen.
 */
public interface ILoginWidgetView extends IView {
    /** The server refused the login; error is its reason. */
    void loginFail(String error);

    /** The login failed without a reason (no answer). */
    void loginFail();

    void toRegister();

    void toFindPassword();

    /** The process that runs once the login succeeded. */
    StartProcess getStartProcess();
}
