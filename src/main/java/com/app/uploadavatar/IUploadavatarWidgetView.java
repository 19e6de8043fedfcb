package com.app.uploadavatar;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

/**
 * What the avatar upload screen offers its widget. Each picture source answers the callback with
 * the path of the cropped image file.
 */
public interface IUploadavatarWidgetView extends IView {
    void toAlbum(RequestDataCallback<String> callBack);

    void toTakePhoto(RequestDataCallback<String> callBack);

    /** Lets the user choose between camera and album. */
    void takePicture(RequestDataCallback<String> callBack);

    void updateSuccess(String msg);

    void finish();
}
