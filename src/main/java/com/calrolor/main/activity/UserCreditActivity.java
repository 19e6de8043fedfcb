/*
 * Profile-completion hub hosting the credit widget. The widget calls one of four navigation
 * methods (profile info, photo upload, phone binding or ID check), and each opens the matching
 * activity with a null parameter. Those screens return here, so onResume calls refresh() on the
 * widget to pick up whatever the user changed. While requests run a plain progress message is
 * shown and then hidden, and lost connectivity shows a toast.
 */
package com.calrolor.main.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.usersettingwidget.credit.IUserSettingCreditWidgetView;
import com.app.usersettingwidget.credit.UserSettingCreditWidget;
import com.calrolor.main.R;

/**
 * 完善资料
 *
 */
public class UserCreditActivity extends YFBaseActivity implements IUserSettingCreditWidgetView {
    private UserSettingCreditWidget widget = null;

    @Override
    protected BaseWidget onCreateWidget() {
        widget = (UserSettingCreditWidget) findViewById(R.id.user_setting_credit_widget);
        widget.setWidgetView(this);
        widget.start();
        setTitle(R.string.string_user_set_title_credit);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            finish();
            }
        });
        return widget;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    public void requestDataFail(String msg) {
        super.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress("请求数据中");
    }

    @Override
    public void netUnablePrompt() {
        super.netUnablePrompt();
        showToast(R.string.string_user_net_error);
    }

    @Override
    public void toAddInfo() {
        goTo(UserInfoActivity.class,null);
    }

    @Override
    public void toPostPhoto() {
        goTo(UserPhotoActivity.class,null);
    }

    @Override
    public void toBindPhone() {
        goTo(UserBindPhoneActivity.class,null);
    }

    @Override
    public void toCheckID() {
        goTo(UserCheckIdActivity.class,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Relies on widget having been assigned in onCreateWidget before the first onResume;
        // otherwise refresh() would hit null.
        widget.refresh();
    }
}
