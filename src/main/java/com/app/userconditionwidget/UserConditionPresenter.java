/*
 * Fetches the current local user once, at construction, and lets the widget change its
 * partner-condition fields in memory. Each setter writes straight into that one object with no
 * check. saveUserCondition sends the whole user object through the controller's updateDetails. The
 * view then shows progress, followed by either saveSuccess (with the refresh flag set) or a toast
 * with the server's error reason. Nothing is rolled back when a save fails, so edits stay in the
 * object.
 */
package com.app.userconditionwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserDetailP;
import com.app.ui.IView;

/** The re_ fields of the profile; changes go straight into the shared local user. */
public class UserConditionPresenter extends Presenter {
    private IUserController userController = null;
    private IUserConditionView iview = null;
    private UserDetailP currUser = null;

    public UserConditionPresenter(IUserConditionView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        // Fetched only here; getCurrUser and every setter work on this same object.
        currUser = userController.getCurrentLocalUser();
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

    public UserDetailP getCurrUser() {
        return currUser;
    }

    public void setProvince(String province) {
        currUser.setRe_province(province);
    }

    /**
     * Both ends are stored as given, with no check that min is at most max. For no range the
     * widget passes its "any" label for both ends.
     */
    public void setAge(String min, String max) {
        currUser.setRe_min_age(min);
        currUser.setRe_max_age(max);
    }

    public void setHeight(String min, String max) {
        currUser.setRe_min_height(min);
        currUser.setRe_max_height(max);
    }

    public void setEducation(String education) {
        currUser.setRe_education(education);
    }

    public void setIncome(String income) {
        currUser.setRe_income(income);
    }

    public void saveUserCondition() {
        iview.startRequestData();
        userController.updateDetails(currUser, new RequestDataCallback<UserDetailP>() {
            @Override
            public void dataCallback(UserDetailP obj) {
                // Runs before the result is checked, so progress ends for failed responses too.
                iview.requestDataFinish();
                // When checkCallbackData rejects obj, nothing more is reported from here.
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The yuanfen list reloads by the new province on its next resume.
                        RuntimeData.getInstance().setNeed_refresh(true);
                        iview.saveSuccess();
                    } else {
                        iview.toastMsg(obj.getError_reason());
                    }
                }
            }
        });
    }
}
