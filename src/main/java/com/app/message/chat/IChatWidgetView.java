package com.app.message.chat;

import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/** What the chat widget needs from its host screen. */
public interface IChatWidgetView extends IView {
    /** null when the screen was opened without a form. */
    UIDForm getParamForm();

    /**
     * There is no older page left.
     */
    void alreadyLast();

    /**
     * The partner's nickname, given with each loaded page.
     */
    void nickName(String nickName);

    /**
     * msg is the server's reason text, which may be empty.
     */
    void sendMsgSuccess(String msg);

    /** msg may be empty; the host then shows its own text. */
    void sendMsgFail(String msg);

    /** Runs before a message goes out. */
    StartProcess getMaleGuideProcess();

    void answerYfQuestion();

    void showYfScore();

    void setYfQuestion();

    /**
     * callBack gets the picture path, or null when nothing was picked.
     */
    void toAlbum(RequestDataCallback<String> callBack);

    void toTakePhoto(RequestDataCallback<String> callBack);

    void toLookAvatar(UserDetailP usDetailP);

    void openBigimg(String url);

    /** For the picture the widget handed over. */
    void openBurnImg();

    void visitGiftShop(String uid);

    /** Activity.finish satisfies it. */
    void finish();
}
