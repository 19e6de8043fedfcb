/*
 * Loads a paged list of users and handles greets from that list. getFirstPage and getNextPage send
 * requestPage with the last answer as paging state. The shared users callback replaces or extends
 * userList and keeps the answer, and the view then reads the same list object through getUsers.
 * requestPage and getGreetFrom are the overridable pieces that set the request and the greet's
 * source tag. Greet results go to greetFirst, greetSuccess, greetFail or a network prompt.
 */
package com.app.souyuan;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/** Users meeting the partner conditions; OnlinePresenter reuses it with another request. */
public class SouyuanPresenter extends Presenter {
    /** The first GreetTimes successful greets go to greetFirst, later ones to greetSuccess. */
    public final int GreetTimes = 3;
    /**
     * Counts successful greets for this presenter instance only; it starts at 0 each time the
     * presenter is created.
     */
    private int greetTimes = 0;
    private IUserController userController = null;
    private IUserListView iview = null;
    /** null before the first answer. */
    private UsersP users = null;
    private List<UserSimpleB> userList = new ArrayList<UserSimpleB>();
    /** The answer to a first-page request replaces the list. */
    private boolean loadingFirst = false;
    private RequestDataCallback<UsersP> callbackUsers = null;
    private RequestDataCallback<GreetP> callbackGreet = null;

    public SouyuanPresenter(IUserListView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        initCallback();
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IView getIView() {
        return iview;
    }

    public IUserController getUserController() {
        return userController;
    }

    public List<UserSimpleB> getUsers() {
        return userList;
    }

    public void getFirstPage() {
        // Set before sending so the answer clears the old rows instead of appending to them.
        loadingFirst = true;
        iview.startRequestData();
        requestPage(null, callbackUsers);
    }

    /**
     * Example: with current_page 2 of total_pages 3 the next page is requested, while at 3 of 3
     * only noData is called.
     */
    public void getNextPage() {
        // On the last page nothing is sent; noData only ends the pull.
        if (users != null && users.getCurrent_page() >= users.getTotal_pages()) {
            iview.noData();
        } else {
            // With no answer yet, a next-page pull is really a first-page load: loadingFirst
            // becomes true and users, still null, is sent as the paging state.
            loadingFirst = users == null;
            iview.startRequestData();
            requestPage(users, callbackUsers);
        }
    }

    /** current null: the first page. */
    protected void requestPage(UsersP current, RequestDataCallback<UsersP> callback) {
        userController.searchUsers(current, callback);
    }

    protected String getGreetFrom() {
        return "search";
    }

    private void initCallback() {
        callbackUsers = new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP obj) {
                // Answers that checkCallbackData rejects are dropped here without touching the
                // list or the view.
                if (checkCallbackData(obj, true)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        if (loadingFirst) {
                            userList.clear();
                        }
                        if (obj.getList() != null) {
                            userList.addAll(obj.getList());
                        }
                        // Kept after the rows are added, because its page numbers drive the next
                        // getNextPage. On failure the old value stays, so the next pull retries
                        // the same page.
                        users = obj;
                        iview.getDataSuccess();
                    } else {
                        // The view calls length() on the message, so null becomes "".
                        iview.getDataFail(obj.getError_reason() == null ? "" : obj.getError_reason());
                    }
                }
            }
        };
        callbackGreet = new RequestDataCallback<GreetP>() {
            @Override
            public void dataCallback(GreetP obj) {
                if (obj == null) {
                    // No answer: a network failure when offline, a plain failure otherwise.
                    if (isNetAvailable()) {
                        iview.greetFail("");
                    } else {
                        iview.netUnablePrompt();
                    }
                } else if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                    // With GreetTimes 3, successes one to three call greetFirst and the fourth and
                    // later call greetSuccess.
                    if (greetTimes < GreetTimes) {
                        greetTimes++;
                        iview.greetFirst(obj.getError_reason());
                    } else {
                        iview.greetSuccess(obj.getError_reason());
                    }
                } else {
                    iview.greetFail(obj.getError_reason());
                }
            }
        };
    }

    public boolean isGreetToday(String uid) {
        return userController.isGreetToday(uid);
    }

    public void greet(String uid) {
        userController.greet(uid, getGreetFrom(), callbackGreet);
    }

    public void visit(String uid) {
        iview.visite(uid);
    }
}
