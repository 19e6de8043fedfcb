package com.app.controller;

import com.app.model.form.UIDForm;
import com.app.model.protocol.bean.PushB;

/** Navigation hooks each app maps (AppConfig.appFunctionRouter); an unmapped hook does nothing. */
public interface IFunctionRouter {

    // ---- own profile ----
    void openUserAppAlbum();

    void openUploadAvatar();

    void profileEidt();

    void editNickName();

    void mononlgueEdit();

    void conditionFriend();

    void authIDCard();

    void changePassword();

    void bindMobilePhone();

    void creditPage();

    void systemSetting();

    void pushSetting();

    void checkUpdate();

    void toHellowVoice();

    void toSetMatchQuestions();

    // ---- camera and album ----
    void openBackCamera();

    void openFrontCameraPriority();

    void openPhoneAlbum();

    // ---- other users ----
    void greet(String uid);

    void userDetails(UIDForm form);

    void chatWith(UIDForm form);

    void myFollowUserList();

    void toMyAttention();

    void followedMe();

    void seeMeList();

    void radar();

    void nearbyUserList();

    void goBetween();

    // ---- main tabs and messages ----
    void mainActivity();

    void yuanfen();

    void search();

    void message();

    void systemMessage();

    void greetMessage();

    void toGiftCenter();

    /** A dialog over whatever is on screen. */
    void deskPush(PushB push);

    // ---- account ----
    void registerNewUser();

    void login();

    // ---- web pages (url may be relative to the server) ----
    void openWebView(String url);

    void webViewContent(String webContent);

    void registerAgreement();

    void activityDiscount();

    void helper();

    void successSample();

    void offlineActivity();

    // ---- paid products and payment ----
    void messageMonth();

    void productPage();

    void vipMemberDes();

    void carMember();

    void diamondMember();

    void mobileRecharge();

    void openPayPage();

    void richesCenter();

    /**
     * Like every hook, this does nothing where the app leaves it unmapped.
     */
    void initThirdPaySDK();

    void initVoipSDK();

    /** True when the payment started. */
    boolean startAlipay(String payType, String orderId);

    /**
     * Same contract as startAlipay: true when the payment started.
     */
    boolean startMMPay(String payType, String orderId);
}
