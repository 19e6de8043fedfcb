package com.app.usersettingwidget.message;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.ui.IView;

/** Do-not-disturb, kept on this device per user; the message service reads it. */
public class UserSettingMessagePresenter extends Presenter {
    private IUserSettingMessageWidgetView iview;
    private IUserController userController;

    public UserSettingMessagePresenter(IUserSettingMessageWidgetView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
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

    /**
     * Read only when the checkbox is built, so a change made elsewhere shows after the widget is
     * rebuilt.
     */
    public boolean isNoDisturb() {
        return userController.isNoDisturb();
    }

    /** Saved at once: the screen has no save button. */
    public void setNoDisturb(boolean noDisturb) {
        userController.setNoDisturb(noDisturb);
    }
}
