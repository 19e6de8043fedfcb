package com.app.moblieregist;

import com.app.ui.IView;

public interface IUserBindPhoneView extends IView {
    /**
     * Shown as given; after a sent code it is the server's own text.
     */
    void toastTitle(String message);

    /** msg is the server's message. */
    void bindSuccess(String msg);
}
