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

/**
 * The user's account, profile and dealings with other users. Requests go to the app's server;
 * every callback runs on the main thread and a failed request answers null. The rest is kept on
 * the device.
 */
public interface IUserController {

    // ---- account ----

    /** True once an account has logged in on this device (and not since been replaced). */
    boolean isLogin();

    /** Creates an account from the register form. auth "mobile" in the answer means the account
     * waits for mobileRegister. */
    void pre_register(RegisterB reg, RequestDataCallback<UserDetailP> callback);

    /** Completes the account pre_register left waiting, with the code phoneAuth sent. */
    void mobileRegister(String phone, String code, RequestDataCallback<UserDetailP> callback);

    /** account: the uid (or the bound phone). */
    void login(String account, String password, RequestDataCallback<UserDetailP> callback);

    /** The server sends a new password to the phone bound to an account. */
    void findPassword(String phone, RequestDataCallback<GeneralResultP> callback);

    /** Keeps user as the logged-in account, with its password; null takes the password the
     * server answered at registration (or keeps the saved one). */
    void saveLoginUser(UserDetailP user, String password);

    /** The accounts saved on this device (uids), last used first. */
    List<String> getLocalUsers();

    /** The account saveLoginUser kept last, "" when none. */
    String getLastAccount();

    /** That account's password, "" when none. */
    String getLastPassword();

    // ---- own profile ----

    /** The logged-in user's profile, the same object as RuntimeData's selfData. Never null. */
    UserDetailP getCurrentLocalUser();

    /** Replaces the current user; the local-only times are carried over for the same account. */
    void setCurrentLocalUser(UserDetailP user);

    /** Stores the current user on the device; blocking, callable from any thread. */
    void saveCurrentLocalUser();

    /** Fetches the own profile and makes it the current user: true on success. */
    void getUserDetails(RequestDataCallback<Boolean> callback);

    /** A user's profile; "" is the own one. */
    void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback);

    /** A random user of the other sex, as getUserDetails(uid). */
    void nextRandomUser(RequestDataCallback<UserDetailP> callback);

    /** Saves the profile's fields; the answer is the new profile with its integrity. */
    void updateDetails(UserDetailP user, RequestDataCallback<UserDetailP> callback);

    void get_mobile_idcard(RequestDataCallback<UserMobileIdcardP> callback);

    void idcardAuth(String idcard, String name, RequestDataCallback<GeneralResultP> callback);

    /** The server sends a verification code to the phone. */
    void phoneAuth(String phone, RequestDataCallback<GeneralResultP> callback);

    /** Binds the phone with the code phoneAuth sent. */
    void phoneAuthVerify(String phone, String code, RequestDataCallback<GeneralResultP> callback);

    void uploadAvatar(String filePath, RequestDataCallback<AvatarUploadResultP> callback, HttpProgress progress);

    boolean isUploadAvatarToday();

    // ---- greetings ----

    /** from: the screen the greeting comes from ("home", "", null). */
    void greet(String uid, String from, RequestDataCallback<GreetP> callback);

    void batchGreet(List<String> uids, RequestDataCallback<GeneralResultP> callback);

    boolean isGreetToday(String uid);

    /** Loads the logged-in user's greetings of today from the device. */
    void loadGreetsToday();

    void getRingMessage(RequestDataCallback<RingMessageP> callback);

    /** msg.content is the local recording, msg.duration its seconds. */
    void setRingMessage(RingMessageP msg, HttpProgress progress, RequestDataCallback<RingMessageP> callback);

    // ---- other users ----

    /** The page after current (null: the first), filtered by the current user's re_province. */
    void getUsersNextPage(UsersP current, RequestDataCallback<UsersP> callback);

    /** Users who meet the partner conditions saved on the server profile; paged as
     * getUsersNextPage. */
    void searchUsers(UsersP current, RequestDataCallback<UsersP> callback);

    /** Users of the other sex active in the last minutes; paged as getUsersNextPage. */
    void getOnlineUsers(UsersP current, RequestDataCallback<UsersP> callback);

    /** Saves this position as the user's, and answers the nearest users of the other sex. */
    void getNearbyUsers(double latitude, double longitude, RequestDataCallback<NearbyUsersP> callback);

    /** Users of the other sex to pick from. */
    void getPK(RequestDataCallback<UsersP> callback);

    boolean isGotPKToady();

    void followUser(String uid, RequestDataCallback<GeneralResultP> callback);

    void blackUser(String uid, RequestDataCallback<GeneralResultP> callback);

    /** The users this user follows, newest first. */
    void getFollows(RequestDataCallback<UsersP> callback);

    /** The users who follow this user, newest first. */
    void getFollowers(RequestDataCallback<UsersP> callback);

    /** The users who opened this user's details, newest visit first. */
    void getVisitors(RequestDataCallback<UsersP> callback);

    void reportUser(String uid, String type, String reason, String phone, RequestDataCallback<GeneralResultP> callback);

    // ---- album ----

    void uploadAlbumPhoto(String filePath, RequestDataCallback<GeneralResultP> callback);

    void deleteAlbumPhoto(String photoId, RequestDataCallback<GeneralResultP> callback);

    // ---- messages ----

    /** Unread count and the notices not handed out yet. */
    void getNotifies(RequestDataCallback<NotifiesP> callback);

    /** One conversation per other user, newest first; page from 1. */
    void getConversations(int page, RequestDataCallback<ConversationsP> callback);

    /** Marks every message to this user read. */
    void ignoreMessages(RequestDataCallback<GeneralResultP> callback);

    /** The greetings this user received, newest first; page from 1. */
    void getReceivedGreets(int page, RequestDataCallback<ConversationsP> callback);

    /** The messages with uid; page 1 is the newest. Marks uid's messages read. */
    void getChatMessages(String uid, int page, RequestDataCallback<ChatMessagesP> callback);

    void sendMessage(String uid, String content, RequestDataCallback<SendMessageP> callback);

    /** burn: the picture can be seen once. */
    void sendImage(String uid, String filePath, boolean burn, RequestDataCallback<SendMessageP> callback);

    /** Shows a burn picture sent to this user, once. */
    void readBurnImage(String messageId, RequestDataCallback<SendMessageP> callback);

    /** Do-not-disturb of the logged-in user: no status-bar notices. Kept on the device. */
    boolean isNoDisturb();

    void setNoDisturb(boolean noDisturb);

    // ---- drift bottles ----

    void throwBottle(String content, RequestDataCallback<GeneralResultP> callback);

    /** Another user's bottle not picked yet. */
    void pickBottle(RequestDataCallback<BottleP> callback);

    // ---- gifts ----

    /** The gift catalogue and this user's balance. */
    void getGifts(RequestDataCallback<GiftsP> callback);

    void sendGift(String uid, String giftId, RequestDataCallback<GeneralResultP> callback);

    /** The gifts this user received, newest first. */
    void getReceivedGifts(RequestDataCallback<GiftsP> callback);

    // ---- love quiz ----

    /** The bank's categories, the number of questions to choose and this user's choice. */
    void getQuestionCategories(RequestDataCallback<QuestionsP> callback);

    void getCategoryQuestions(int categoryId, RequestDataCallback<QuestionsP> callback);

    /** These questions, each with its wanted answer, become this user's choice. */
    void setMatchQuestions(List<QuestionB> questions, RequestDataCallback<GeneralResultP> callback);

    /** The questions uid chose, without the wanted answers. */
    void getUserQuestions(String uid, RequestDataCallback<QuestionsP> callback);

    /** This user's answers (given) to uid's questions. */
    void answerQuestions(String uid, List<QuestionB> answers, RequestDataCallback<GeneralResultP> callback);

    void getMatchScore(String uid, RequestDataCallback<YfScoreP> callback);

    /** uid's questions with uid's wanted and this user's given answers. */
    void getMatchAnswers(String uid, RequestDataCallback<QuestionsP> callback);
}
