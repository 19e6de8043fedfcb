package com.app.moblieregist;

import com.app.ui.IView;

/**
 * What the phone registration widget needs from its host screen.
 */
public interface IUserBindPhoneView extends IView {
    /** A short message about the code request or the input. */
    void toastTitle(String message);

    /** The phone registration is complete; msg is the server's message. */
    void bindSuccess(String msg);
}
