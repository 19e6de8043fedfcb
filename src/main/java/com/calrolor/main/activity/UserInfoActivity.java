/*
 * Basic profile editing screen that hosts the user-info widget and sends each field edit to
 * UserInfoChangerActivity. The widget calls one of four toMainChanger overloads, which pack an
 * option list, a province/city table, a date or contact details into a StringArrayForm passed as
 * the navigation parameter. The back arrow, the save label and the hardware Back key all call
 * save(). The screen closes only when the presenter reports back through toastPersenter or
 * requestDataFail, both of which call finish().
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.userinfowidget.IUserInfoWidgetView;
import com.app.userinfowidget.StringArrayForm;
import com.app.userinfowidget.UserInfoPresenter;
import com.app.userinfowidget.UserInfoWidget;
import com.calrolor.main.R;

/**
 * 用户的基础设置
 */
public class UserInfoActivity extends YFBaseActivity implements IUserInfoWidgetView {
    /**
     * Set in onCreateWidget; save() reads its presenter, so no save path may run before then.
     */
    private UserInfoWidget iWidget;


    @Override
    protected BaseWidget onCreateWidget() {
        iWidget = (UserInfoWidget) findViewById(R.id.user_info_widget);
        iWidget.setWidgetView(this);
        iWidget.start();
        return iWidget;
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.string_user_set_title_info);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        setRightText(R.string.string_user_set_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * toBindPhone, toSetNickname and toSetMobologue have empty bodies, so those widget requests do
     * nothing on this screen.
     */
    @Override
    public void toBindPhone() {

    }

    @Override
    public void toSetNickname() {

    }

    @Override
    public void toSetMobologue() {

    }

    @Override
    public void requestDataFail(String msg) {
        // A failed request shows the message and then ends the screen, returning the user to the
        // previous one instead of letting them retry here.
        super.requestDataFail(msg);
        showToast(msg);
        finish();
    }

    @Override
    public void netUnablePrompt() {
        super.netUnablePrompt();
        showToast(R.string.string_user_net_error, Toast.LENGTH_LONG);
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
    public void toastPersenter(String msg) {
        // The toast still appears after finish() because toasts are not bound to the activity's
        // window.
        finish();
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Back only triggers a save and never closes the screen directly; every other key gets the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            save();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Casts the widget's presenter to UserInfoPresenter; a widget built with any other presenter
     * type would throw ClassCastException here.
     */
    private void save(){
        UserInfoPresenter p = (UserInfoPresenter) iWidget.getPresenter();
        p.saveUserInfo();
    }

    @Override
    public void toMainChanger(String[] arry, int singleOrMuti, String title, String data) {
        StringArrayForm form = new StringArrayForm();
        form.setDataArray(arry);
        form.setSingleOrMuti(singleOrMuti);
        form.setTitle(title);
        form.setExitedData(data);
        goTo(UserInfoChangerActivity.class, form);
    }

    @Override
    public void toMainChanger(String[] province, String[][] city, int type, String title) {
        StringArrayForm form = new StringArrayForm();
        form.setProvince(province);
        form.setCity(city);
        form.setSingleOrMuti(type);
        form.setTitle(title);
        goTo(UserInfoChangerActivity.class, form);
    }

    @Override
    public void toMainChanger(String currentDate, int type, String title) {
        StringArrayForm form = new StringArrayForm();
        form.setExitedData(currentDate);
        form.setSingleOrMuti(type);
        form.setTitle(title);
        goTo(UserInfoChangerActivity.class, form);
    }

    @Override
    public void toMainChanger(int type, String mobile, String qq, boolean isAllowMobile) {
        StringArrayForm form = new StringArrayForm();
        form.setSingleOrMuti(type);
        form.setMobile(mobile);
        form.setQq(qq);
        form.setTitle("联系方式");
        form.setAllowMobile(isAllowMobile);
        goTo(UserInfoChangerActivity.class, form);
    }
}
