package com.app.usersettingwidget;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.IView;

/** The settings menu's only request: whether a newer version exists. */
public class UserSettingPresenter extends Presenter {
    private IUserSettingWidgetView iview;

    public UserSettingPresenter(IUserSettingWidgetView iview) {
        this.iview = iview;
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public void checkUpdate() {
        // Used here in place of startRequestData, but the reply still ends with requestDataFinish.
        iview.startCheckUpdate();
        getAppController().checkUpdate(new RequestDataCallback<SoftVersionP>() {

            @Override
            public void dataCallback(SoftVersionP obj) {
                // Runs on every reply, before the result is handed on.
                iview.requestDataFinish();
                // null: this build is the newest (or the check failed); the host toasts it.
                iview.toUpdate(getAppController(), obj);
            }
        });
    }
}
