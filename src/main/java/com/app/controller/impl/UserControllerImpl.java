/*
 * Carries the user's server calls through ServerApi and keeps three pieces of local state in
 * SPManager: the saved accounts, the current user's profile and the uids greeted today. The
 * profile is mirrored in RuntimeData along with its session id. The constructor restores all
 * three, so RuntimeData has a self user and a sid before any request goes out. Registration
 * answers may include a password. The registration parser keeps it by uid, so saveLoginUser can
 * store it when the caller has none. Successful greets add to today's set, and profile refreshes
 * for the same account keep its local-only times.
 */
package com.app.controller.impl;

import android.text.TextUtils;

import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.bottle.BottleP;
import com.app.giftwidget.GiftsP;
import com.app.message.ChatMessagesP;
import com.app.message.ConversationsP;
import com.app.message.SendMessageP;
import com.app.model.bean.RegisterB;
import com.app.model.net.HttpProgress;
import com.app.model.protocol.AvatarUploadResultP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.NotifiesP;
import com.app.model.protocol.RingMessageP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UserMobileIdcardP;
import com.app.model.protocol.UsersP;
import com.app.radar.NearbyUsersP;
import com.app.util.SPManager;
import com.app.yuanfenzhishu.QuestionB;
import com.app.yuanfenzhishu.QuestionsP;
import com.app.yuanfenzhishu.YfScoreP;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Saved accounts, the current user and today's greetings are kept in SPManager. */
public class UserControllerImpl implements IUserController {

    /** Saved accounts, JSON list of {uid, password}, last used first. */
    private static final String KEY_ACCOUNTS = "user_accounts";
    /** The current user, JSON of UserDetailP with its local-only times. */
    private static final String KEY_CURRENT_USER = "user_current";
    /** Today's greetings, JSON {uid, day, uids}: who greeted whom on which day. */
    private static final String KEY_GREETS = "user_greets_today";

    /**
     * One saved login. The password may be null when none was known.
     */
    private static class LocalAccount {
        String uid;
        String password;
    }

    /**
     * The greeting user's uid, the day as yyyy-MM-dd and the uids greeted that day. It no longer
     * counts once the day or the user differs.
     */
    private static class Greets {
        String uid;
        String day;
        Set<String> uids = new HashSet<String>();
    }

    /**
     * Used on the main thread and also by profileWithPassword's parser, which runs on the request
     * thread.
     */
    private final Gson gson = new Gson();
    /**
     * Index 0 is the account used last. It is read and changed only in synchronized methods.
     */
    private List<LocalAccount> accounts;
    /**
     * Replaced as a whole by loadGreetsToday, and by addGreets when it starts a new day.
     */
    private Greets greets;
    /** Passwords the server answered for new accounts, by uid, until saveLoginUser keeps one. */
    private final Map<String, String> answeredPasswords = new HashMap<String, String>();

    public UserControllerImpl() {
        String saved = SPManager.getInstance().getString(KEY_CURRENT_USER, "");
        // With nothing saved, an empty UserDetailP is set, so later reads of the self user get an
        // object rather than null.
        UserDetailP user = saved.length() > 0 ? gson.fromJson(saved, UserDetailP.class) : new UserDetailP();
        RuntimeData.getInstance().setSelfData(user);
        // The session restored here is what ServerApi's server headers can carry on the first
        // requests.
        RuntimeData.getInstance().setSid(user.getSid());
        // The "[]" default gives an empty list when no account was ever saved.
        accounts = gson.fromJson(SPManager.getInstance().getString(KEY_ACCOUNTS, "[]"),
                new TypeToken<List<LocalAccount>>() {
                }.getType());
        loadGreetsToday();
    }

    private static String day(long time) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe. It uses the
        // device's time zone, so a day ends at local midnight.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(time));
    }

    private static boolean isToday(long time) {
        // Zero or a negative time means never, so it is false without formatting. Otherwise both
        // times must fall on the same local calendar day.
        return time > 0 && day(time).equals(day(System.currentTimeMillis()));
    }

    /** Also keeps the password the server answers for a new account; the profile lacks it. */
    private ServerApi.Parser<UserDetailP> profileWithPassword() {
        return new ServerApi.Parser<UserDetailP>() {
            @Override
            public UserDetailP parse(String json) {
                // Runs on the request thread. A body that is not a JSON object throws here, and
                // ServerApi treats that as no answer.
                JsonObject o = JsonParser.parseString(json).getAsJsonObject();
                UserDetailP user = gson.fromJson(o, UserDetailP.class);
                JsonElement password = o.get("password");
                // The password is kept only when the answer has both a password and a uid, and it
                // is keyed by that uid.
                if (password != null && user.getUid() != null) {
                    synchronized (answeredPasswords) {
                        answeredPasswords.put(user.getUid(), password.getAsString());
                    }
                }
                return user;
            }
        };
    }

    private static boolean isOk(BaseProtocol answer) {
        // Null, meaning a failed request, counts as not ok, and so does any error code other than
        // ErrorNone.
        return answer != null && answer.getError() == BaseProtocol.Error.ErrorNone.getValue();
    }

    // ---- account ----

    @Override
    public boolean isLogin() {
        // Logged in means the current profile has a non-empty uid. The session id is not checked.
        return !TextUtils.isEmpty(getCurrentLocalUser().getUid());
    }

    @Override
    public void pre_register(RegisterB reg, final RequestDataCallback<UserDetailP> callback) {
        // No age picked is sent as 26, the same default the register presenter shows.
        String age = String.valueOf(reg.getAge() != 0 ? reg.getAge() : 26);
        ServerApi.post("/users/pre_register", ServerApi.params("sex", String.valueOf(reg.getSex()),
                "age", age, "birthday", reg.getBirthday(), "province", reg.getProvince(),
                "city", reg.getCity(), "nickname", reg.getNickName(), "height", reg.getHeight()),
                profileWithPassword(),
                new RequestDataCallback<UserDetailP>() {
                    @Override
                    public void dataCallback(UserDetailP user) {
                        // The new account's session starts now, so that a phone registration
                        // ("mobile" auth) is sent as this account.
                        if (isOk(user)) {
                            // Set only on success, so a failed pre-registration leaves any
                            // existing session in place.
                            RuntimeData.getInstance().setSid(user.getSid());
                        }
                        // The caller gets the answer even on an error or null, and has to check
                        // it.
                        callback.dataCallback(user);
                    }
                });
    }

    @Override
    public void mobileRegister(String phone, String code, RequestDataCallback<UserDetailP> callback) {
        // Uses the same parser as pre_register, so a password in this answer is also kept for
        // saveLoginUser.
        ServerApi.post("/users/mobile_register", ServerApi.params("phone", phone, "code", code),
                profileWithPassword(), callback);
    }

    @Override
    public void login(String account, String password, RequestDataCallback<UserDetailP> callback) {
        // Uses the plain parser, so no password is kept from this answer. The caller passes its
        // own to saveLoginUser.
        ServerApi.post("/users/login", ServerApi.params("account", account, "password", password),
                UserDetailP.class, callback);
    }

    @Override
    public void findPassword(String phone, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/users/find_password", ServerApi.params("phone", phone), GeneralResultP.class, callback);
    }

    @Override
    public synchronized void saveLoginUser(UserDetailP user, String password) {
        LocalAccount account = new LocalAccount();
        account.uid = user.getUid();
        account.password = password;
        // With no password given, the one the server answered for this uid is taken. Removing it
        // means it is used only once.
        if (account.password == null) {
            synchronized (answeredPasswords) {
                account.password = answeredPasswords.remove(user.getUid());
            }
        }
        // The loop runs backwards, so removing an item skips none, and every earlier entry for the
        // uid is dropped. If there is still no password, the old saved one is kept. For example,
        // saving B with none known turns [A, B] into [B, A] and keeps B's password.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (accounts.get(i).uid.equals(account.uid)) {
                if (account.password == null) {
                    account.password = accounts.get(i).password;
                }
                accounts.remove(i);
            }
        }
        // Put in front so getLastAccount and getLastPassword name it. The list is saved before the
        // profile changes.
        accounts.add(0, account);
        SPManager.getInstance().putString(KEY_ACCOUNTS, gson.toJson(accounts));
        // Set before the sid and the save, so the local times carried over by setCurrentLocalUser
        // are in what gets stored.
        setCurrentLocalUser(user);
        RuntimeData.getInstance().setSid(user.getSid());
        saveCurrentLocalUser();
    }

    @Override
    public synchronized List<String> getLocalUsers() {
        List<String> uids = new ArrayList<String>();
        for (LocalAccount a : accounts) {
            uids.add(a.uid);
        }
        return uids;
    }

    @Override
    public synchronized String getLastAccount() {
        // An empty string when no account has been saved.
        return accounts.isEmpty() ? "" : accounts.get(0).uid;
    }

    @Override
    public synchronized String getLastPassword() {
        // An empty string both when nothing is saved and when the last account has no password.
        return accounts.isEmpty() || accounts.get(0).password == null ? "" : accounts.get(0).password;
    }

    // ---- own profile ----

    @Override
    public UserDetailP getCurrentLocalUser() {
        return RuntimeData.getInstance().getSelfData();
    }

    @Override
    public void setCurrentLocalUser(UserDetailP user) {
        UserDetailP old = getCurrentLocalUser();
        // The server knows nothing of the local-only times; a fresh copy of the same account
        // keeps them.
        if (old != user && old.getUid() != null && old.getUid().equals(user.getUid())) {
            user.setLastEditNickNameTime(old.getLastEditNickNameTime());
            user.setLastUploadAvatarTime(old.getLastUploadAvatarTime());
            user.setLastGotPKTime(old.getLastGotPKTime());
        }
        RuntimeData.getInstance().setSelfData(user);
    }

    @Override
    public void saveCurrentLocalUser() {
        // Saves whatever RuntimeData holds now. Calling it after setCurrentLocalUser lets the
        // profile survive a restart.
        SPManager.getInstance().putString(KEY_CURRENT_USER, gson.toJson(getCurrentLocalUser()));
    }

    @Override
    public void getUserDetails(final RequestDataCallback<Boolean> callback) {
        // Without a session there is no own profile to fetch.
        if (TextUtils.isEmpty(RuntimeData.getInstance().getSid())) {
            // Answered through ServerApi, so the callback still runs later on the main thread, as
            // it would after a real request.
            ServerApi.answer(callback, Boolean.FALSE);
            return;
        }
        ServerApi.get("/users/details", ServerApi.params(), UserDetailP.class,
                new RequestDataCallback<UserDetailP>() {
                    @Override
                    public void dataCallback(UserDetailP user) {
                        if (user == null) {
                            // Null means the request failed, which is kept apart from FALSE for a
                            // server error.
                            callback.dataCallback(null);
                            return;
                        }
                        if (isOk(user)) {
                            // Only a successful answer replaces and stores the profile. An error
                            // answer leaves the current one as it is.
                            setCurrentLocalUser(user);
                            saveCurrentLocalUser();
                        }
                        callback.dataCallback(isOk(user));
                    }
                });
    }

    @Override
    public void getUserDetails(String uid, RequestDataCallback<UserDetailP> callback) {
        ServerApi.get("/users/details", ServerApi.params("uid", uid), UserDetailP.class, callback);
    }

    @Override
    public void nextRandomUser(RequestDataCallback<UserDetailP> callback) {
        ServerApi.get("/users/random", ServerApi.params(), UserDetailP.class, callback);
    }

    @Override
    public void updateDetails(UserDetailP user, RequestDataCallback<UserDetailP> callback) {
        // The whole profile goes as JSON; the server takes the fields a user may edit.
        ServerApi.postJson("/users/update_details", gson.toJson(user), UserDetailP.class, callback);
    }

    @Override
    public void get_mobile_idcard(RequestDataCallback<UserMobileIdcardP> callback) {
        ServerApi.get("/users/mobile_idcard", ServerApi.params(), UserMobileIdcardP.class, callback);
    }

    @Override
    public void idcardAuth(String idcard, String name, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/users/idcard_auth", ServerApi.params("idcard", idcard, "name", name),
                GeneralResultP.class, callback);
    }

    @Override
    public void phoneAuth(String phone, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/users/phone_auth", ServerApi.params("phone", phone), GeneralResultP.class, callback);
    }

    @Override
    public void phoneAuthVerify(String phone, String code, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/users/phone_auth_verify", ServerApi.params("phone", phone, "code", code),
                GeneralResultP.class, callback);
    }

    /** HttpEngine reports no progress, so progress is not called. */
    @Override
    public void uploadAvatar(String filePath, RequestDataCallback<AvatarUploadResultP> callback, HttpProgress progress) {
        // The progress listener is ignored, and the file is read on the request thread.
        ServerApi.postFile("/users/avatar", new File(filePath), AvatarUploadResultP.class, callback);
    }

    @Override
    public boolean isUploadAvatarToday() {
        // Uses the local-only time that setCurrentLocalUser keeps across profile refreshes.
        return isToday(getCurrentLocalUser().getLastUploadAvatarTime());
    }

    // ---- greetings ----

    @Override
    public void greet(final String uid, String from, final RequestDataCallback<GreetP> callback) {
        ServerApi.post("/users/greet", ServerApi.params("uid", uid, "from", from), GreetP.class,
                new RequestDataCallback<GreetP>() {
                    @Override
                    public void dataCallback(GreetP obj) {
                        if (isOk(obj)) {
                            // Recorded only once the server accepts, so a failed greet can be
                            // tried again the same day.
                            addGreets(Collections.singletonList(uid));
                        }
                        callback.dataCallback(obj);
                    }
                });
    }

    @Override
    public void batchGreet(final List<String> uids, final RequestDataCallback<GeneralResultP> callback) {
        // The uids go as one comma-joined value. For example, ["3", "5"] is sent as "3,5", and on
        // success all of them are recorded.
        ServerApi.post("/users/batch_greet", ServerApi.params("uids", TextUtils.join(",", uids)),
                GeneralResultP.class, new RequestDataCallback<GeneralResultP>() {
                    @Override
                    public void dataCallback(GeneralResultP obj) {
                        if (isOk(obj)) {
                            addGreets(uids);
                        }
                        callback.dataCallback(obj);
                    }
                });
    }

    /** Whether greets are today's and the current user's. */
    private boolean isGreetsCurrent() {
        // Also false for an empty Greets whose day is null, such as one loaded from "{}".
        return day(System.currentTimeMillis()).equals(greets.day)
                && TextUtils.equals(greets.uid, getCurrentLocalUser().getUid());
    }

    private synchronized void addGreets(List<String> uids) {
        // A new day or another user starts a fresh set, so yesterday's or another account's
        // entries do not count.
        if (!isGreetsCurrent()) {
            greets = new Greets();
            greets.day = day(System.currentTimeMillis());
            greets.uid = getCurrentLocalUser().getUid();
        }
        greets.uids.addAll(uids);
        // The whole set is saved after each change, so a restart the same day still knows who was
        // greeted.
        SPManager.getInstance().putString(KEY_GREETS, gson.toJson(greets));
    }

    @Override
    public synchronized boolean isGreetToday(String uid) {
        // For example, a uid greeted yesterday gives false even though it is still in the set.
        return isGreetsCurrent() && greets.uids.contains(uid);
    }

    @Override
    public synchronized void loadGreetsToday() {
        // The "{}" default gives a Greets with a null day, which isGreetsCurrent treats as out of
        // date.
        greets = gson.fromJson(SPManager.getInstance().getString(KEY_GREETS, "{}"), Greets.class);
    }

    @Override
    public void getRingMessage(RequestDataCallback<RingMessageP> callback) {
        ServerApi.get("/users/ring_message", ServerApi.params(), RingMessageP.class, callback);
    }

    /** HttpEngine reports no progress, so progress is not called. */
    @Override
    public void setRingMessage(RingMessageP msg, HttpProgress progress, RequestDataCallback<RingMessageP> callback) {
        // The body is the audio file, so the duration goes in the query. getContent is read as a
        // local file path.
        ServerApi.postFile(ServerApi.withQuery("/users/ring_message/upload",
                ServerApi.params("duration", String.valueOf(msg.getDuration()))), new File(msg.getContent()),
                RingMessageP.class, callback);
    }

    // ---- other users ----

    @Override
    public void getUsersNextPage(UsersP current, RequestDataCallback<UsersP> callback) {
        // The province filter comes from the current user's profile.
        ServerApi.get("/users/search", ServerApi.params("page", nextPage(current),
                "province", getCurrentLocalUser().getRe_province()), UsersP.class, callback);
    }

    private static String nextPage(UsersP current) {
        // Null means first page. Otherwise the page after the one shown, so current_page 1 asks
        // for 2.
        return String.valueOf(current == null ? 1 : current.getCurrent_page() + 1);
    }

    @Override
    public void searchUsers(UsersP current, RequestDataCallback<UsersP> callback) {
        ServerApi.get("/users/conditions_search", ServerApi.params("page", nextPage(current)), UsersP.class, callback);
    }

    @Override
    public void getOnlineUsers(UsersP current, RequestDataCallback<UsersP> callback) {
        // Paged the same way as getUsersNextPage, with no province filter.
        ServerApi.get("/users/online", ServerApi.params("page", nextPage(current)), UsersP.class, callback);
    }

    @Override
    public void getNearbyUsers(double latitude, double longitude, RequestDataCallback<NearbyUsersP> callback) {
        // Coordinates are sent as their Java string forms in a form body.
        ServerApi.post("/users/nearby", ServerApi.params("latitude", String.valueOf(latitude),
                "longitude", String.valueOf(longitude)), NearbyUsersP.class, callback);
    }

    @Override
    public void getPK(RequestDataCallback<UsersP> callback) {
        ServerApi.get("/users/pk", ServerApi.params(), UsersP.class, callback);
    }

    @Override
    public boolean isGotPKToady() {
        // Checks the local-only PK time, in the same way as the avatar check.
        return isToday(getCurrentLocalUser().getLastGotPKTime());
    }

    @Override
    public void followUser(String uid, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/users/follow", ServerApi.params("uid", uid), GeneralResultP.class, callback);
    }

    @Override
    public void blackUser(String uid, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/users/black", ServerApi.params("uid", uid), GeneralResultP.class, callback);
    }

    @Override
    public void getFollows(RequestDataCallback<UsersP> callback) {
        ServerApi.get("/users/follows", ServerApi.params(), UsersP.class, callback);
    }

    @Override
    public void getFollowers(RequestDataCallback<UsersP> callback) {
        ServerApi.get("/users/followers", ServerApi.params(), UsersP.class, callback);
    }

    @Override
    public void getVisitors(RequestDataCallback<UsersP> callback) {
        ServerApi.get("/users/visitors", ServerApi.params(), UsersP.class, callback);
    }

    @Override
    public void reportUser(String uid, String type, String reason, String phone, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/users/report", ServerApi.params("uid", uid, "type", type, "reason", reason, "phone", phone),
                GeneralResultP.class, callback);
    }

    // ---- album ----

    @Override
    public void uploadAlbumPhoto(String filePath, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.postFile("/users/album/upload", new File(filePath), GeneralResultP.class, callback);
    }

    @Override
    public void deleteAlbumPhoto(String photoId, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/users/album/delete", ServerApi.params("id", photoId), GeneralResultP.class, callback);
    }

    // ---- messages ----

    @Override
    public void getNotifies(RequestDataCallback<NotifiesP> callback) {
        ServerApi.get("/users/notifies", ServerApi.params(), NotifiesP.class, callback);
    }

    @Override
    public void getConversations(int page, RequestDataCallback<ConversationsP> callback) {
        ServerApi.get("/messages/conversations", ServerApi.params("page", String.valueOf(page)),
                ConversationsP.class, callback);
    }

    @Override
    public void ignoreMessages(RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/messages/ignore", ServerApi.params(), GeneralResultP.class, callback);
    }

    @Override
    public void getReceivedGreets(int page, RequestDataCallback<ConversationsP> callback) {
        ServerApi.get("/messages/greets", ServerApi.params("page", String.valueOf(page)),
                ConversationsP.class, callback);
    }

    @Override
    public void getChatMessages(String uid, int page, RequestDataCallback<ChatMessagesP> callback) {
        ServerApi.get("/messages/chat", ServerApi.params("uid", uid, "page", String.valueOf(page)),
                ChatMessagesP.class, callback);
    }

    @Override
    public void sendMessage(String uid, String content, RequestDataCallback<SendMessageP> callback) {
        ServerApi.post("/messages/send", ServerApi.params("uid", uid, "content", content), SendMessageP.class, callback);
    }

    @Override
    public void sendImage(String uid, String filePath, boolean burn, RequestDataCallback<SendMessageP> callback) {
        // The image is the body, so uid and burn go in the query, with burn as "true" or "false".
        ServerApi.postFile(ServerApi.withQuery("/messages/send_image",
                ServerApi.params("uid", uid, "burn", String.valueOf(burn))), new File(filePath),
                SendMessageP.class, callback);
    }

    @Override
    public void readBurnImage(String messageId, RequestDataCallback<SendMessageP> callback) {
        // Named by message id. The answer is read as SendMessageP.
        ServerApi.post("/messages/read_burn", ServerApi.params("id", messageId), SendMessageP.class, callback);
    }

    @Override
    public boolean isNoDisturb() {
        // The key adds the current uid to SPManager.NO_DISTURB, so each account has its own
        // setting. It defaults to false.
        return SPManager.getInstance().getBoolean(SPManager.NO_DISTURB + getCurrentLocalUser().getUid(), false);
    }

    @Override
    public void setNoDisturb(boolean noDisturb) {
        // Stored under the same per-uid key that isNoDisturb reads.
        SPManager.getInstance().putBoolean(SPManager.NO_DISTURB + getCurrentLocalUser().getUid(), noDisturb);
    }

    // ---- drift bottles ----

    @Override
    public void throwBottle(String content, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/bottles/throw", ServerApi.params("content", content), GeneralResultP.class, callback);
    }

    @Override
    public void pickBottle(RequestDataCallback<BottleP> callback) {
        ServerApi.post("/bottles/pick", ServerApi.params(), BottleP.class, callback);
    }

    // ---- gifts ----

    @Override
    public void getGifts(RequestDataCallback<GiftsP> callback) {
        ServerApi.get("/gifts", ServerApi.params(), GiftsP.class, callback);
    }

    @Override
    public void sendGift(String uid, String giftId, RequestDataCallback<GeneralResultP> callback) {
        ServerApi.post("/gifts/send", ServerApi.params("uid", uid, "gift_id", giftId), GeneralResultP.class, callback);
    }

    @Override
    public void getReceivedGifts(RequestDataCallback<GiftsP> callback) {
        ServerApi.get("/gifts/received", ServerApi.params(), GiftsP.class, callback);
    }

    // ---- love quiz (question lists travel as JSON: id with wanted or given) ----

    @Override
    public void getQuestionCategories(RequestDataCallback<QuestionsP> callback) {
        ServerApi.get("/quiz/categories", ServerApi.params(), QuestionsP.class, callback);
    }

    @Override
    public void getCategoryQuestions(int categoryId, RequestDataCallback<QuestionsP> callback) {
        ServerApi.get("/quiz/category", ServerApi.params("id", String.valueOf(categoryId)), QuestionsP.class, callback);
    }

    @Override
    public void setMatchQuestions(List<QuestionB> questions, RequestDataCallback<GeneralResultP> callback) {
        // The chosen questions are sent as a JSON array of QuestionB.
        ServerApi.postJson("/quiz/choose", gson.toJson(questions), GeneralResultP.class, callback);
    }

    @Override
    public void getUserQuestions(String uid, RequestDataCallback<QuestionsP> callback) {
        ServerApi.get("/quiz/questions", ServerApi.params("uid", uid), QuestionsP.class, callback);
    }

    @Override
    public void answerQuestions(String uid, List<QuestionB> answers, RequestDataCallback<GeneralResultP> callback) {
        // The body is the JSON answer list, so the uid goes in the query.
        ServerApi.postJson(ServerApi.withQuery("/quiz/answer", ServerApi.params("uid", uid)),
                gson.toJson(answers), GeneralResultP.class, callback);
    }

    @Override
    public void getMatchScore(String uid, RequestDataCallback<YfScoreP> callback) {
        // Asks for the match score with the given uid as a GET parameter.
        ServerApi.get("/quiz/score", ServerApi.params("uid", uid), YfScoreP.class, callback);
    }

    @Override
    public void getMatchAnswers(String uid, RequestDataCallback<QuestionsP> callback) {
        ServerApi.get("/quiz/answers", ServerApi.params("uid", uid), QuestionsP.class, callback);
    }
}
