package com.app.controller;

import com.app.bottle.BottleP;
import com.app.giftwidget.GiftsP;
import com.app.message.ChatMessagesP;
import com.app.message.ConversationsP;
import com.app.message.SendMessageP;
import com.app.model.bean.RegisterB;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.RingMessageP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserMobileIdcardP;
import com.app.model.protocol.UsersP;
import com.app.radar.NearbyUsersP;
import com.app.yuanfenzhishu.QuestionB;
import com.app.yuanfenzhishu.QuestionsP;
import com.app.yuanfenzhishu.YfScoreP;

import java.util.List;

/** Callbacks run on the main thread; a failed request answers null. */
public interface IUserController {

    // ---- account ----

    boolean isLogin();

    /** auth "mobile" in the answer: the account waits for mobileRegister. */
    void pre_register(RegisterB reg, RequestDataCallback<UserDetailP> callback);

    /** Completes a waiting account with the code phoneAuth sent. */
    void mobileRegister(String phone, String code, RequestDataCallback<UserDetailP> callback);

    /** account: the uid or the bound phone. */
    void login(String account, String password, RequestDataCallback<UserDetailP> callback);

    /**
     * The account is found by its phone.
     */
    void findPassword(String phone, RequestDataCallback<GeneralResultP> callback);

    /** A null password takes the one the server answered at registration, else the saved one. */
    void saveLoginUser(UserDetailP user, String password);

    /** Last used first. */
    List<String> getLocalUsers();

    /** "" when none. */
    String getLastAccount();

    String getLastPassword();

    // ---- own profile ----

    /** Same object as RuntimeData's selfData; never null. */
    UserDetailP getCurrentLocalUser();

    /** Local-only times are carried over for the same account. */
    void setCurrentLocalUser(UserDetailP user);

    /** Blocking; callable from any thread. */
    void saveCurrentLocalUser();

    /** Makes the fetched own profile the current user. */
    void getUserDetails(RequestDataCallback<Boolean> callback);

    /** "": the own profile. */
    void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback);

    void nextRandomUser(RequestDataCallback<UserDetailP> callback);

    void updateDetails(UserDetailP user, RequestDataCallback<UserDetailP> callback);

    void get_mobile_idcard(RequestDataCallback<UserMobileIdcardP> callback);

    void idcardAuth(String idcard, String name, RequestDataCallback<GeneralResultP> callback);

    /**
     * Sends the code that mobileRegister and phoneAuthVerify check.
     */
    void phoneAuth(String phone, RequestDataCallback<GeneralResultP> callback);

    /**
     * Checks the code phoneAuth sent to this phone.
     */
    void phoneAuthVerify(String phone, String code, RequestDataCallback<GeneralResultP> callback);

    void uploadAvatar(String filePath, RequestDataCallback<AvatarUploadResultP> callback, HttpProgress progress);

    boolean isUploadAvatarToday();

    // ---- greetings ----

    /** from: the screen the greeting comes from ("home", "", null). */
    void greet(String uid, String from, RequestDataCallback<GreetP> callback);

    void batchGreet(List<String> uids, RequestDataCallback<GeneralResultP> callback);

    /**
     * True if uid was already greeted today.
     */
    boolean isGreetToday(String uid);

    void loadGreetsToday();

    void getRingMessage(RequestDataCallback<RingMessageP> callback);

    /** msg.content is the local recording, msg.duration its seconds. */
    void setRingMessage(RingMessageP msg, HttpProgress progress, RequestDataCallback<RingMessageP> callback);

    // ---- other users ----

    /** current null: the first page. Filtered by the current user's re_province. */
    void getUsersNextPage(UsersP current, RequestDataCallback<UsersP> callback);

    /** By the partner conditions saved on the server profile. */
    void searchUsers(UsersP current, RequestDataCallback<UsersP> callback);

    /**
     * current as in getUsersNextPage.
     */
    void getOnlineUsers(UsersP current, RequestDataCallback<UsersP> callback);

    /** Also saves the position as the user's. */
    void getNearbyUsers(double latitude, double longitude, RequestDataCallback<NearbyUsersP> callback);

    void getPK(RequestDataCallback<UsersP> callback);

    boolean isGotPKToady();

    void followUser(String uid, RequestDataCallback<GeneralResultP> callback);

    void blackUser(String uid, RequestDataCallback<GeneralResultP> callback);

    void getFollows(RequestDataCallback<UsersP> callback);

    /**
     * Those who follow this user. ConcernedPresenter lists them.
     */
    void getFollowers(RequestDataCallback<UsersP> callback);

    /**
     * LookedPresenter's list, which ConcernedPresenter swaps for getFollowers.
     */
    void getVisitors(RequestDataCallback<UsersP> callback);

    void reportUser(String uid, String type, String reason, String phone, RequestDataCallback<GeneralResultP> callback);

    // ---- album ----

    void uploadAlbumPhoto(String filePath, RequestDataCallback<GeneralResultP> callback);

    void deleteAlbumPhoto(String photoId, RequestDataCallback<GeneralResultP> callback);

    // ---- messages ----

    void getNotifies(RequestDataCallback<NotifiesP> callback);

    /** page from 1. */
    void getConversations(int page, RequestDataCallback<ConversationsP> callback);

    void ignoreMessages(RequestDataCallback<GeneralResultP> callback);

    /**
     * page from 1, as in getConversations.
     */
    void getReceivedGreets(int page, RequestDataCallback<ConversationsP> callback);

    /** Page 1 is the newest; marks uid's messages read. */
    void getChatMessages(String uid, int page, RequestDataCallback<ChatMessagesP> callback);

    void sendMessage(String uid, String content, RequestDataCallback<SendMessageP> callback);

    /** burn: the picture can be seen once. */
    void sendImage(String uid, String filePath, boolean burn, RequestDataCallback<SendMessageP> callback);

    /**
     * Opens a picture sent with burn, which can be seen once.
     */
    void readBurnImage(String messageId, RequestDataCallback<SendMessageP> callback);

    /** No status-bar notices; kept on the device. */
    boolean isNoDisturb();

    /**
     * Kept on the device, where isNoDisturb reads it.
     */
    void setNoDisturb(boolean noDisturb);

    // ---- drift bottles ----

    void throwBottle(String content, RequestDataCallback<GeneralResultP> callback);

    /**
     * BottlePresenter shows the nickname and content, and then the error reason in either case.
     */
    void pickBottle(RequestDataCallback<BottleP> callback);

    // ---- gifts ----

    void getGifts(RequestDataCallback<GiftsP> callback);

    void sendGift(String uid, String giftId, RequestDataCallback<GeneralResultP> callback);

    void getReceivedGifts(RequestDataCallback<GiftsP> callback);

    // ---- love quiz ----

    void getQuestionCategories(RequestDataCallback<QuestionsP> callback);

    void getCategoryQuestions(int categoryId, RequestDataCallback<QuestionsP> callback);

    void setMatchQuestions(List<QuestionB> questions, RequestDataCallback<GeneralResultP> callback);

    /** Without the wanted answers. */
    void getUserQuestions(String uid, RequestDataCallback<QuestionsP> callback);

    /**
     * The given answers to uid's quiz, as loaded by getUserQuestions.
     */
    void answerQuestions(String uid, List<QuestionB> answers, RequestDataCallback<GeneralResultP> callback);

    void getMatchScore(String uid, RequestDataCallback<YfScoreP> callback);

    /**
     * Each question carries wanted and given indexes. YfcheckAnsswerWidget treats a negative one
     * as no answer.
     */
    void getMatchAnswers(String uid, RequestDataCallback<QuestionsP> callback);
}
