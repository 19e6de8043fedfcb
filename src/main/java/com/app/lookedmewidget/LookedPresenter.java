/*
 * Fetches a list of users for LookedWidget and opens a user's details on demand. getUsers brackets
 * the request with loading callbacks. It reads the answer only when checkCallbackData accepts it,
 * then passes on either the list or the error reason. The request itself sits in requestUsers, so
 * a subclass can fetch another list while keeping that handling.
 */
package com.app.lookedmewidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UsersP;
import com.app.ui.IView;

/** The visitors; ConcernedPresenter asks for the followers the same way. */
public class LookedPresenter extends Presenter {

    private IUserController userController;
    private ILookedView iview;

    public LookedPresenter(ILookedView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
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

    protected IUserController getUserController() {
        return userController;
    }

    /**
     * Fetches visitors by default; overriding this changes which list getUsers loads.
     */
    protected void requestUsers(RequestDataCallback<UsersP> callback) {
        userController.getVisitors(callback);
    }

    public void getUsers() {
        iview.startRequestData();
        requestUsers(new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP users) {
                iview.requestDataFinish();
                if (checkCallbackData(users, false)) {
                    if (users.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.dataChange(users.getList());
                    } else {
                        // Any error other than ErrorNone reaches the host with the server's
                        // reason, and dataChange is not called, so the shown list stays as it was.
                        iview.requestDataFail(users.getError_reason());
                    }
                }
            }
        });
    }

    /** The host has no visit callback, so the details open through the router. */
    public void visit(String uid) {
        UIDForm form = new UIDForm();
        form.setUid(uid);
        getAppController().getFunctionRouter().userDetails(form);
    }
}
