/*
 * Login screen: it starts the login widget with itself as view and shows a progress dialog while a
 * login request runs. The dialog is hidden when the request finishes or fails, and a failure shows
 * its error as a toast. The screen also opens registration or password recovery, and gives the
 * widget a new StartProcessImpl whenever the widget asks for the start process.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.login.ILoginWidgetView;
import com.app.login.LoginWidget;
import com.app.model.StartProcess;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;
import com.calrolor.main.process.StartProcessImpl;

public class LoginActivity extends YFBaseActivity implements ILoginWidgetView {
    private LoginWidget loginWidget = null;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.login_title);
        // netUnable runs right after the title is set, before the user does anything on the
        // screen.
        netUnable();
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
    }

    @Override
    protected BaseWidget onCreateWidget() {
        loginWidget = (LoginWidget) findViewById(R.id.widget_login);
        loginWidget.start(this);
        return loginWidget;
    }

    @Override
    public void startRequestData() {
        showProgress(getResString(R.string.login_being));
    }

    @Override
    public void loginFail(String error) {
        hideProgress();
        showToast(error);
    }

    @Override
    public void loginFail() {
        hideProgress();
        // The version without a message falls back to the fixed login_err_fail text.
        showToast(R.string.login_err_fail);
    }

    @Override
    public void toRegister() {
        goTo(RegisterActivity.class, null);
        // Finishing after goTo replaces login with registration, so Back from there does not
        // return here. Password recovery, by contrast, opens on top.
        finish();
    }

    @Override
    public void toFindPassword() {
        goTo(ForgotPassWordActivity.class, null);
    }

    @Override
    public StartProcess getStartProcess() {
        // A new instance is built on each call, so nothing carries over between calls.
        return new StartProcessImpl();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the down event of Back is handled here: it sends the back intent to the service
        // with true and closes login. Every other key, and the Back up event, go to the base
        // class.
        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            sendBackIntentToService(true);
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
