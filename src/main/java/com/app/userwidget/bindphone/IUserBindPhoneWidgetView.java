package com.app.userwidget.bindphone;

import com.app.ui.IView;

/**
 * The bind-phone widget reports results and closes its screen through this.
 */
public interface IUserBindPhoneWidgetView extends IView {
    /** false: the input holds no valid phone number. */
    void toastTitle(boolean success);

    void bindSuccess(String msg);

    /** Activity.finish satisfies it. */
    void finish();
}
