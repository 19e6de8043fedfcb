package com.app.uploadavatar;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

/** Each picture source answers the callback with the cropped image file's path. */
public interface IUploadavatarWidgetView extends IView {
    void toAlbum(RequestDataCallback<String> callBack);

    void toTakePhoto(RequestDataCallback<String> callBack);

    /** Camera or album, as the user chooses. */
    void takePicture(RequestDataCallback<String> callBack);

    /**
     * msg is the server's text for the result.
     */
    void updateSuccess(String msg);

    /**
     * Closes the host; used when no start process follows.
     */
    void finish();
}
