/*
 * Chat screen built on the camera base. It starts the message chat widget and acts as its view,
 * turning widget events into toasts, a title change, or navigation to the answer, score, setup,
 * burn-image, gift-shop and avatar screens. Images come from the album or the camera and are
 * returned as strings through the caller's callback. The top bar's back and refresh buttons hand
 * off to the widget.
 */
package com.calrolor.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.controller.RequestDataCallback;
import com.app.message.MessageChatWidget;
import com.app.message.chat.IChatWidgetView;
import com.app.model.StartProcess;
import com.app.model.form.UIDForm;
import com.app.model.protocol.UserDetailP;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;
import com.calrolor.main.process.ChatProcessImpl;

public class ChatActivity extends CameraActivity implements
        IChatWidgetView {

    private MessageChatWidget chatWidget = null;
    private ChatProcessImpl process = null;
    @Override
    protected void addViewAction() {
        super.addViewAction();
        showLeftBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back is passed to the widget instead of finishing the activity here.
                chatWidget.back();
            }
        });
        showRightRefresh(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                chatWidget.refresh();
            }
        });
    }
    
    

    @Override
    protected BaseWidget onCreateWidget() {
        chatWidget = (MessageChatWidget) findViewById(R.id.widget_chat);
        chatWidget.start(this);
        return chatWidget;
    }

    @Override
    public UIDForm getParamForm() {
        // The screen must be opened with a UIDForm parameter; any other type makes this cast fail.
        return (UIDForm) getParam();
    }

    @Override
    public void alreadyLast() {
        showToast(R.string.chat_last);
    }

    @Override
    public void nickName(String nickName) {
        setTitle(nickName);
    }

    @Override
    public void sendMsgSuccess(String msg) {}

    @Override
    public void sendMsgFail(String msg) {
        // An empty or null message falls back to the localized send-failure text.
        showToast(TextUtils.isEmpty(msg)?getResString(R.string.chat_send_fail):msg);
    }

    @Override
    public StartProcess getMaleGuideProcess() {
        // Created on the first request and reused for every later call.
        if(process==null)
        {
            process = new ChatProcessImpl();
        }
        return process;
    }

    @Override
    public void answerYfQuestion() {
        goTo(YfAnswerActivity.class, null);
    }

    @Override
    public void showYfScore() {
        goTo(YfScoreActivity.class, null);
    }

    @Override
    public void setYfQuestion() {
        goTo(YFSplashActivity.class, null);
    }

    @Override
    public void toAlbum(RequestDataCallback<String> callBack) {
        selectAlbum(callBack, null);
    }

    @Override
    public void toTakePhoto(RequestDataCallback<String> callBack) {
        // Camera capture is given CropActivity, while album selection is given no such class.
        camera(callBack, CropActivity.class);
    }



    @Override
    public void toLookAvatar(UserDetailP usDetailP) {
        
    }



    @Override
    public void openBigimg(String url) {
        Intent intent = new Intent(this, AvatarActivity.class);
        // Only the img extra is set, so AvatarActivity finds no name extra.
        intent.putExtra("img", url);
        startActivity(intent);
        
    }



    @Override
    public void openBurnImg() {
        goTo(ImgBurnActivity.class, null);
    }



    @Override
    public void visitGiftShop(String uid) {
        // The uid is wrapped in a UIDForm, the same parameter type DetailsActivity uses to open
        // the gift shop.
        UIDForm uf = new UIDForm();
        uf.setUid(uid);
        goTo(GiftShopActivity.class, uf);
    }

}
