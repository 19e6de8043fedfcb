package com.app.message.chat;

import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/**
 * What the chat widget needs from its host screen.
 */
public interface IChatWidgetView extends IView {
    /** The other user; null when the screen was opened without a form. */
    UIDForm getParamForm();

    /** No older messages remain. */
    void alreadyLast();

    /** The other user's nickname, for the title. */
    void nickName(String nickName);

    void sendMsgSuccess(String msg);

    /** msg may be empty; the host then shows its own text. */
    void sendMsgFail(String msg);

    /** The male chat gate that runs before a message goes out. */
    StartProcess getMaleGuideProcess();

    void answerYfQuestion();

    void showYfScore();

    void setYfQuestion();

    /** Picks a picture from the album; the callback gets its file path. */
    void toAlbum(RequestDataCallback<String> callBack);

    /** Takes a picture with the camera; the callback gets its file path. */
    void toTakePhoto(RequestDataCallback<String> callBack);

    void toLookAvatar(UserDetailP usDetailP);

    /** Shows a received picture big. */
    void openBigimg(String url);

    /** Opens the burn-after-reading viewer for the picture the widget handed over. */
    void openBurnImg();

    void visitGiftShop(String uid);

    /** Closes the screen; Activity.finish satisfies it. */
    void finish();
}
