package com.app.register;

import com.app.model.StartProcess;
import com.app.ui.IView;

public interface IRegisterWidgetView extends IView {
    /**
     * msg comes from the registration answer.
     */
    void regSuccess(String msg);

    void regFail(String msg);

    /** Takes over after a successful registration. */
    StartProcess getStartProcess();

    /**
     * Opens the login screen instead of registering.
     */
    void toLogin();

    /** YFBaseActivity's public showProgress satisfies it. */
    void showProgress(String text);

    /** Activity.finish satisfies it. */
    void finish();
}
