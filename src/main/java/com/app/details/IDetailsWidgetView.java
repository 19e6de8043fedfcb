package com.app.details;

import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * What the details widget needs from its host screen.
 */
public interface IDetailsWidgetView extends IView {
    /** The form the screen was opened with, holding the uid to show. */
    UIDForm getParamForm();

    void report(String uid);

    void nickName(String name);

    void toMorePhotos(PhotoForm form);

    void greetSuccess(String msg);

    void greetFail(String msg);

    void followSuccess(String msg);

    void followFail(String msg);

    void blackSuccess(String msg);

    void blackFail(String msg);

    void lookAvatar(UserDetailP userDetailP);

    void goGiftShop(String uid);

    /** Closes the screen; Activity.finish satisfies it. */
    void finish();
}
