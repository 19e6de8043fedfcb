package com.app.moblieregist;

/**
 * The registration view: the bind-phone callbacks plus codeSent.
 */
public interface IMobileRegistView extends IUserBindPhoneView {
    /** The widget starts the wait before the next request. */
    void codeSent();
}
