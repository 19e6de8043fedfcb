package com.app.pkwidget;

import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

/**
 * What UserPKPresenter calls on the PK widgets (man and woman variants).
 */
public interface IPKView extends IView {
    /** Shows the next pair to choose between. */
    void pkNext(UserSimpleB pk1, UserSimpleB pk2);

    /** The PK users have loaded; redraw from the presenter's list. */
    void dataChange();

    /** Title for a returning user, who is not in the registration flow. */
    void setNotNewGuyTitle();
}
