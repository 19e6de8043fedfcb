/*
 * Operations the user-main widget needs from its host: page navigation, taking a picture that
 * reports a file path back, and showing toast messages.
 */
package com.app.userwidget;

import com.app.controller.RequestDataCallback;
import com.app.ui.IView;

public interface IUserMainWidgetView extends IView{
    /**
     * 去我的关注页面
     */
    void toMyAttention();

    void takePicture(RequestDataCallback<String> callback);

    /**
     * 弹出提示
     * @param msg 提示内容
     */
    void showToast(String msg);

    /**
     * 去我的礼物页面
     */
    void toMyGifts();

    void hivoice();

    void toYFZS();

}
