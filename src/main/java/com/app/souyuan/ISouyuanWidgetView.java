package com.app.souyuan;

import com.app.ui.IView;

/**
 * What the search screen's widget gets from its presenter.
 */
public interface ISouyuanWidgetView extends IView {
    /** An empty msg stands for the generic failure text. */
    void getDataFail(String msg);

    void getDataSuccess();

    void greetSuccess(String msg);

    void greetFail(String msg);

    void greetFirst(String msg);

    /**
     * Opens the details of the user with this uid.
     */
    void visite(String uid);
}
