package com.app.moblieregist;

/**
 * What MobileRegistPresenter calls on the widget.
 */
public interface IMobileRegistView extends IUserBindPhoneView {
    /** The code was sent; the widget starts the wait before the next request. */
    void codeSent();
}
