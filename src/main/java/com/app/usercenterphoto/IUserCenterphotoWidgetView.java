package com.app.usercenterphoto;

import com.app.model.form.PhotoForm;
import com.app.ui.IView;

/**
 * What the album widget needs from its host screen.
 */
public interface IUserCenterphotoWidgetView extends IView {
    void getPhotoExist(String existphotoId);

    /** Takes a picture; the host hands its path back through setCameraPhotoPath. */
    void getCameraPhoto();

    void getPhotoisExist();

    void setComeraPhotoSuccess(String msg);

    void setComeraPhotoFail(String msg);

    void delectPhotoSuccess(String msg);

    void delectPhotoFail(String msg);

    /** Opens the photo viewer at the photo the form names. */
    void checkPhoto(PhotoForm photoForm);

    void showJoinVIP();
}
