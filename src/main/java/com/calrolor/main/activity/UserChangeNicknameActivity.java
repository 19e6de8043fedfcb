/*
 * Hosts the nickname-editing widget and turns its callbacks into on-screen feedback.
 * onCreateWidget finds the widget in the layout, registers this activity as its view and starts it
 * before returning it to the base class. Both the toolbar back arrow and the hardware Back key
 * call the widget's skip() instead of finishing directly. Request callbacks show a saving progress
 * indicator at the start and hide it at the end, while failures and lost connectivity appear as
 * toasts.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.userinfowidget.nickname.IUserNickNameWidgetView;
import com.app.userinfowidget.nickname.UserNickNameWidget;
import com.calrolor.main.R;

/**
 * 用户修改昵称
 */
public class UserChangeNicknameActivity extends YFBaseActivity implements IUserNickNameWidgetView {
    /**
     * Assigned in onCreateWidget; the back-arrow listener and onKeyDown both dereference it, so
     * neither can run before that.
     */
    private UserNickNameWidget iWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.string_user_change_nick_name);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iWidget.skip();
            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {
        iWidget = (UserNickNameWidget) findViewById(R.id.widget_user_nickname);
        iWidget.setWidgetView(this);
        iWidget.start();
        return iWidget;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    public void requestDataFail(String msg) {
        super.requestDataFail(msg);
        showToast(msg);
    }



    @Override
    public void netUnablePrompt() {
        super.netUnablePrompt();
        showToast(R.string.string_user_net_error);
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress(R.string.string_user_saving, true);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is consumed by returning true and routed to skip(); every other key returns false
        // without reaching super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            iWidget.skip();
            result = true;
        }
        return result;
    }

    @Override
    public void toastWarn() {
        showToast(R.string.user_nickname_warn);
    }
}
