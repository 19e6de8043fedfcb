package com.app.findpassword;

import com.app.ui.IView;

/**
 * What the password recovery widget and its presenter call on the host screen.
 */
public interface IForgotPasswordView extends IView {
    /** A new password was sent; msg is the server's message. */
    void success(String msg);

    /** The phone is bound to no account, or the request failed. */
    void faild(String msg);

    /** The phone field was empty; msg says so. */
    void phoneEmpty(String msg);
}
