/*
 * Loads pages of users through the user controller, groups each page into three-user rows for the
 * list, and handles greetings sent from the heart icons. getFirstPage and getNextPage both end in
 * getUsersNextPage: the first passes null, the second passes the last response. The shared
 * callback stores the response in users, regroups it in convertLocalUIData and reports success or
 * failure to the IYuanFenView. A greet keeps a uid-to-ImageView map so the reply can hand the
 * tapped heart back, and counts successes to pick between the first-greet and normal prompts.
 * Random draws decide which rows use the taller layouts.
 */
package com.app.yuanfen;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.bean.UserGroupUIB;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YuanFenPresenter extends Presenter {
    private IUserController userController = null;
    /**
     * The last successful page response. It is null until one arrives, which getNextPage and the
     * widget test for.
     */
    private UsersP users = null;
    /**
     * The rows rebuilt from each page; the adapter reads this same list through getUser.
     */
    private List<UserGroupUIB> currentUIPageData = new ArrayList<UserGroupUIB>();
    private RequestDataCallback<UsersP> callbackUsers = null;
    private RequestDataCallback<GreetP> callbackgreet = null;
    private IYuanFenView iview = null;
    public final int GreetTimes = 3; // 以 greetFirst 提示的打招呼次数
    /**
     * Counts successful greets for this presenter instance; nothing shown here resets it.
     */
    private int greetTimes = 0;
    /**
     * Maps each uid waiting for a greet reply to its heart view. It is created on the first greet,
     * and a second greet to the same uid replaces the earlier view.
     */
    private HashMap<String, ImageView> greetStatus = null;
    private Handler handler;

    public YuanFenPresenter(IYuanFenView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        initCallback();
        // This Handler is tied to the looper of the thread that builds the presenter. Any message
        // it gets means no more pages, so its content is ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                YuanFenPresenter.this.iview.noData();
            }
        };
    }

    @Override
    public void onCreate(Context ctx) {
    }

    public UsersP getUsersP() {
        return users;
    }

    public IUserController getUserController() {
        return userController;
    }

    @Override
    public void onDestroy() {
        if (greetStatus != null) {
            greetStatus.clear();
        }

    }

    /**
     * @Title: getUserProvince
     * @Description: 返回用户录入身份信息和详细信息中填写的province
     * @return String 返回类型
     * @throws
     */
    public String getUserProvince(String defProvince) {
        // The preferred province wins unless it is null or contains 不限; then the profile province
        // is used, and defProvince only when that is empty. For example, a preference of 不限 and an
        // empty profile province return defProvince.
        String province = userController.getCurrentLocalUser().getRe_province();
        if (userController.getCurrentLocalUser().getRe_province() == null
                || userController.getCurrentLocalUser().getRe_province().contains("不限")) {
            province = userController.getCurrentLocalUser().getProvince();
        }
        if (TextUtils.isEmpty(province)) {
            province = defProvince;
        }
        return province;
    }

    /**
     * 获取下一页数据
     */
    public void getNextPage() {
        // When the current page equals the total, no request is sent and noData is posted, which
        // only stops the pull-up indicator. With users still null, getData(null) loads the first
        // page.
        if (users != null && users.getCurrent_page() == users.getTotal_pages()) {
            handler.sendEmptyMessage(0);
        } else {
            getData(users);
        }

    }

    /**
     * 获取第一页数据
     */
    public void getFirstPage() {
        // The progress bar only appears before the first successful load; later reloads rely on
        // the pull indicator.
        if (users == null) {
            iview.showProgress();
        }
        getData(null);
    }

    /**
     * @Title: YuanFenSelectProvince
     * @Description: 男性用户进入"元份"时弹窗提示选择省份
     * @param
     * @return void 返回类型
     * @throws
     */
    public void showSelectProvince() {
        // Only a user with sex code 1 gets the prompt.
        if (userController.getCurrentLocalUser().getSex() == 1) {
            iview.showSelectProvince();
        }
    }

    public void changeProvince(String province) {
        // refreshProvince makes the widget reload the first page for the new preference.
        RuntimeData.getInstance().getSelfData().setRe_province(province);
        iview.refreshProvince();
    }

    /****************************************************
     * 界面数据操作
     ****************************************/
    public int getCount() {
        return currentUIPageData.size();

    }

    public UserGroupUIB getItem(int position) {
        // Throws IndexOutOfBoundsException when position is outside currentUIPageData.
        return currentUIPageData.get(position);
    }

    /**
     * 获取数据
     *
     * @param obj
     */
    private void getData(UsersP obj) {
        iview.startRequestData();
        // Callers pass null for the first page and the last response for the next one; both reply
        // to callbackUsers.
        userController.getUsersNextPage(obj, callbackUsers);
    }

    private void initCallback() {
        callbackUsers = new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP obj) {
                // A reply that fails the base Presenter's check is reported with an empty message,
                // just like a failed conversion.
                if (checkCallbackData(obj, true)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // users is set before conversion, so getUsersP already returns this page
                        // when the widget's getDataSuccess reads its first user.
                        users = obj;
                        if (convertLocalUIData()) {
                            iview.getDataSuccess();
                        } else {
                            iview.requestDataFail("");
                        }
                    } else {
                        iview.getDataFail(obj.getError_reason());
                    }
                } else {
                    iview.requestDataFail("");
                }
            }
        };
    }

    /**
     * 后台数据转化成UI数据
     */
    private boolean convertLocalUIData() {
        // Pages of more than three users replace all rows, one row per three users. Ten users give
        // three rows and the tenth is dropped. A list of three or fewer keeps the previous rows
        // and still returns true.
        try {
            List<UserSimpleB> list = users.getList();
            int count = list.size();
            if (count > 3) {
                currentUIPageData.clear();
                UserGroupUIB userGroup = null;
                boolean isCanSetType = true;
                // i % 3 picks the slot: 0 starts a new row, 1 fills the middle, 2 fills the last
                // slot and stores the row.
                for (int i = 0; i < count; i++) {
                    switch (i % 3) {
                        case 0:
                            userGroup = new UserGroupUIB();
                            userGroup.getThrees()[0] = list.get(i);
                            isCanSetType = true;
                            // A 15 in 100 draw on the first user makes the row type 2; later draws
                            // may override it.
                            if (getVipPexposurEodds(list.get(i))) {
                                userGroup.setType(2);
                            }
                            break;

                        case 1:
                            userGroup.getThrees()[1] = list.get(i);
                            break;

                        case 2:
                            userGroup.getThrees()[2] = list.get(i);
                            // 是否vvip
                            if (isCanSetType) {
                                if (getVipPexposurEodds(list.get(i))) {
                                    userGroup.setType(1);
                                    isCanSetType = false;
                                }
                            }
                            // 是否vip
                            if (isCanSetType) {
                                // A hit on the middle user flips a coin. One side swaps list
                                // entries i and i-1 and sets type 1; the other swaps i-1 and i-2
                                // and sets type 2. The row's three slots were already filled
                                // before these swaps.
                                if (getVipPexposurEodds(list.get(i - 1))) {
                                    if (getEodds50()) { // 调换２，３item的顺序
                                        UserSimpleB t = list.get(i);
                                        list.set(i, list.get(i - 1));
                                        list.set(i - 1, t);
                                        userGroup.setType(1);
                                    } else { // 调换１，２item的顺序
                                        UserSimpleB t = list.get(i - 1);
                                        list.set(i - 1, list.get(i - 2));
                                        list.set(i - 2, t);
                                        userGroup.setType(2);
                                    }
                                }
                            }
                            // Rows are added only here, when the third slot is filled, so a
                            // leftover one or two users never reach the list.
                            currentUIPageData.add(userGroup);
                            break;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            // A missing or malformed list is reported as a failed load.
            return false;
        }

    }

    /**
     * 15%机率出现vvip
     *
     * @return
     */
    private boolean getVipPexposurEodds(UserSimpleB user) {
        boolean result = false;
        // Draws 0 to 99 and returns true for 0 to 14, a 15 in 100 chance.
        int value = (int) (Math.random() * 100);
        if (value < 15) {
            result = true;
        }
        return result;
    }

    /**
     * 50%机率下显示调换２，３item的顺序
     *
     * @return
     */
    private boolean getEodds50() {
        boolean result = false;
        // Draws 0 to 9 and returns true for the five even values, a 50 percent chance.
        int value = (int) (Math.random() * 10);
        if (value % 2 == 0) {
            result = true;
        }
        return result;
    }

    /****************************************************
     * 打招呼操作
     ****************************************/
    public boolean isGreetToday(String uid) {
        return userController.isGreetToday(uid);

    }

    /**
     * 打招呼
     *
     * @param uid
     * @param imgView
     */
    public void greet(String uid, ImageView imgView) {
        // The greet callback is created once and shared by every greet; the map lets it find the
        // heart for each reply's uid.
        initGreetCallback();
        if (greetStatus == null) {
            greetStatus = new HashMap<String, ImageView>();
        }
        greetStatus.put(uid, imgView);
        userController.greet(uid, "home", callbackgreet);
    }

    public void alreadyGreet() {
        iview.alreadyGreet();
    }

    private void initGreetCallback() {
        if (callbackgreet == null) {
            callbackgreet = new RequestDataCallback<GreetP>() {
                @Override
                public void dataCallback(GreetP obj) {
                    // With no reply object, an online failure calls greetFail with uid "0" and no
                    // view, and an offline one shows the network prompt; the map entry for that
                    // uid remains.
                    if (obj == null) {
                        if (isNetAvailable()) {
                            iview.greetFail("", "0", null);
                        } else {
                            iview.netUnablePrompt();
                        }
                    } else {
                        // The view is taken out of the map whether the greet succeeded or failed.
                        ImageView imgCache = greetFinish(obj.getUid());
                        if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                            // The first three successes call greetFirst and later ones call
                            // greetSuccess, so the fourth success gives greetSuccess.
                            if (greetTimes < GreetTimes) {
                                greetTimes++;
                                iview.greetFirst(obj.getError_reason());
                            } else {
                                iview.greetSuccess(obj.getError_reason());
                            }
                        } else {
                            // The heart view is passed along so the receiver can put it back to
                            // its ungreeted state.
                            iview.greetFail(obj.getError_reason(), obj.getUid(), imgCache);
                        }
                    }
                }
            };
        }
    }

    /**
     * 打招呼结束
     *
     * @param uid
     * @return
     */
    private ImageView greetFinish(String uid) {
        // Returns null if the uid is not pending, for example after clearViewCache emptied the
        // map.
        return greetStatus.remove(uid);
    }

    public void clearViewCache() {
        if (greetStatus != null) {
            greetStatus.clear();
        }
    }

    public void visit(String uid) {
        iview.visite(uid);
    }

    @Override
    public IView getIView() {
        return iview;
    }

    public List<UserGroupUIB> getUser() {
        return currentUIPageData;
    }

    public void refresh() {
        getFirstPage();
    }

    public boolean isMan() {
        UserDetailP user = getUserController().getCurrentLocalUser();
        // Sex code 1 is treated as male, the same test showSelectProvince uses.
        return (user.getSex() == 1);
    }
}
