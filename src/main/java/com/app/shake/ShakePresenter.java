/*
 * Runs the shake flow. shake asks the user controller for a random user while a flag blocks
 * overlapping requests, then keeps a successful result and shows it on the view. greet,
 * isGreetToday and visit all act on that kept user, so they refer to the last user shown. Failures
 * reach the view as their server reason, or as an empty string when no answer came.
 */
package com.app.shake;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.form.UIDForm;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/** A shake asks the server for a random user of the other sex. */
public class ShakePresenter extends Presenter {
    private IUserController userController = null;
    private IShakeView iview = null;
    /** Further shakes are ignored while one waits for its answer. */
    private boolean shaking = false;
    private UserDetailP user = null;

    public ShakePresenter(IShakeView iview) {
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

    public void shake() {
        if (shaking) {
            return;
        }
        // Set before the request and cleared first thing in the callback, so at most one shake
        // request is pending; a shake meanwhile is dropped, not queued.
        shaking = true;
        userController.nextRandomUser(new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                shaking = false;
                // No answer or no user: a failed shake; "" stands for the default text.
                if (obj == null) {
                    iview.shakeFaild("");
                } else if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                    // Kept only on success, so a failed shake leaves the previous user in place.
                    user = obj;
                    iview.showUser(obj);
                } else {
                    iview.shakeFaild(obj.getError_reason());
                }
            }
        });
    }

    public void greet() {
        // "shake" tags where the greet came from.
        userController.greet(user.getUid(), "shake", new RequestDataCallback<GreetP>() {
            @Override
            public void dataCallback(GreetP obj) {
                if (obj != null && obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                    iview.greetSuccess(obj.getError_reason());
                } else {
                    iview.greetFaild(obj == null ? "" : obj.getError_reason());
                }
            }
        });
    }

    public boolean isGreetToday() {
        return userController.isGreetToday(user.getUid());
    }

    public void visit() {
        UIDForm form = new UIDForm();
        form.setUid(user.getUid());
        // Routes to the user details screen for the kept user.
        getAppController().getFunctionRouter().userDetails(form);
    }
}
