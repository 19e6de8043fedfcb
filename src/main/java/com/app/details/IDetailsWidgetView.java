/*
 * Callbacks from a details widget to its host: reading the screen's UID form, paired success and
 * fail messages for greet, follow and black, and requests to open report, photos, avatar or gift
 * shop.
 */
package com.app.details;

import com.app.model.form.PhotoForm;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

public interface IDetailsWidgetView extends IView {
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

    /** Activity.finish satisfies it. */
    void finish();
}
