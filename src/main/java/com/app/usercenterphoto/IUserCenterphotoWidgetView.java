/*
 * Calls a host screen implements for the own-album widget; the widget relays each of them to the
 * host, which takes photos, shows results and opens the photo viewer.
 */
package com.app.usercenterphoto;

import com.app.model.form.PhotoForm;
import com.app.ui.IView;

public interface IUserCenterphotoWidgetView extends IView {
    void getPhotoExist(String existphotoId);

    /** The host hands the path back through setCameraPhotoPath. */
    void getCameraPhoto();

    void getPhotoisExist();

    void setComeraPhotoSuccess(String msg);

    void setComeraPhotoFail(String msg);

    void delectPhotoSuccess(String msg);

    void delectPhotoFail(String msg);

    void checkPhoto(PhotoForm photoForm);

    void showJoinVIP();
}
