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

/**
 * A shake asks the server for a random user of the other sex, who can then be greeted or opened.
 */
public class ShakePresenter extends Presenter {
    private IUserController userController = null;
    private IShakeView iview = null;
    /** True while a shake waits for its answer; further shakes are ignored meanwhile. */
    private boolean shaking = false;
    /** The user the last shake brought. */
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
        shaking = true;
        userController.nextRandomUser(new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                shaking = false;
                // No answer and no user both end as a failed shake; an empty text stands for the
                // default one.
                if (obj == null) {
                    iview.shakeFaild("");
                } else if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                    user = obj;
                    iview.showUser(obj);
                } else {
                    iview.shakeFaild(obj.getError_reason());
                }
            }
        });
    }

    public void greet() {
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

    /** Opens the details of the user the last shake brought. */
    public void visit() {
        UIDForm form = new UIDForm();
        form.setUid(user.getUid());
        getAppController().getFunctionRouter().userDetails(form);
    }
}
