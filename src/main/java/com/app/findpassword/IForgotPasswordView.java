package com.app.findpassword;

import com.app.ui.IView;

public interface IForgotPasswordView extends IView {
    /** msg is the server's message. */
    void success(String msg);

    /**
     * The server answered with an error code; msg is its error_reason.
     */
    void faild(String msg);

    void phoneEmpty(String msg);
}
