package com.app.userwidget.bindphone;

import com.app.ui.IView;

/**
 * What the phone binding widget needs from its host screen.
 */
public interface IUserBindPhoneWidgetView extends IView {
    /** true: the code was sent; false: the input holds no valid phone number. */
    void toastTitle(boolean success);

    void bindSuccess(String msg);

    /** Activity.finish satisfies it. */
    void finish();
}
