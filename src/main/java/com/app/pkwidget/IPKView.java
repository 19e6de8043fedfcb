package com.app.pkwidget;

import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

/** What UserPKPresenter calls on the PK widgets (man and woman variants). */
public interface IPKView extends IView {
    /**
     * Hands over the next two users, pk1 and pk2, to show.
     */
    void pkNext(UserSimpleB pk1, UserSimpleB pk2);

    void dataChange();

    /** A returning user is not in the registration flow. */
    void setNotNewGuyTitle();
}
