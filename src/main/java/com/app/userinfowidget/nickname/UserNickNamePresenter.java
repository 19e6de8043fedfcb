package com.app.userinfowidget.nickname;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/** Saves a new nickname, then hands over to the start process, or closes with none. */
public class UserNickNamePresenter extends Presenter {
    private IUserController userController = null;
    private IUserNickNameWidgetView iview = null;

    public UserNickNamePresenter(IUserNickNameWidgetView iview) {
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

    public String getNickname() {
        // Read from the controller each time; this presenter holds no user of its own.
        return userController.getCurrentLocalUser().getNickname();
    }

    public void saveNickname(String nickname) {
        // Whitespace only counts as empty. The saved value is trimmed, e.g. " Bob " becomes "Bob".
        if (nickname.trim().length() == 0) {
            iview.toastWarn();
            return;
        }
        final UserDetailP user = userController.getCurrentLocalUser();
        // Kept so a failed save can put it back.
        final String oldNickname = user.getNickname();
        // Set before the request because updateDetails sends this same user.
        user.setNickname(nickname.trim());
        iview.startRequestData();
        userController.updateDetails(user, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                // Runs first on every reply, before any error check.
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The local user already holds the new nickname; kept, not
                        // replaced, so its local-only times stay.
                        next();
                        return;
                    }
                    // Falls through to the restore below. A reply that fails checkCallbackData
                    // shows no message here but is restored too.
                    iview.requestDataFail(obj.getError_reason());
                }
                // Not saved: the local user keeps the nickname the server has.
                user.setNickname(oldNickname);
            }
        });
    }

    /** The start process decides the next screen; with none, the screen closes. */
    public void next() {
        StartProcess process = getAppController().getStartProcess();
        if (process != null) {
            // Passes the local user's sex; saving a nickname does not change it.
            process.afterEditNickName(userController.getCurrentLocalUser().getSex());
        } else {
            iview.finish();
        }
    }
}
