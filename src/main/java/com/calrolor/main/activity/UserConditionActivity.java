/*
 * Screen for editing friend-matching conditions, wiring the condition widget to a toolbar with a
 * back arrow and a save label. The right-hand label fetches the widget's presenter, casts it to
 * UserConditionPresenter and calls saveUserCondition(). The widget reports back through the
 * standard request callbacks, which show a saving indicator and hide it on finish, and through
 * toastMsg, which shows its message. getPresenter here returns null, so the widget's presenter is
 * the one the save goes through.
 */
package com.calrolor.main.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.userconditionwidget.IUserConditionWidgetView;
import com.app.userconditionwidget.UserConditionPresenter;
import com.app.userconditionwidget.UserConditionWidget;
import com.calrolor.main.R;

/**
 * 交友条件
 */
public class UserConditionActivity extends YFBaseActivity implements IUserConditionWidgetView {
    private UserConditionWidget iWidget;


    @Override
    protected BaseWidget onCreateWidget() {
        iWidget = (UserConditionWidget) findViewById(R.id.user_condition_widget);
        iWidget.setWidgetView(this);
        iWidget.start();
        setTitle(R.string.string_user_set_title_condition);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightText("保存", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast needs the widget to have been built with a UserConditionPresenter; any
                // other presenter type throws ClassCastException on tap.
                UserConditionPresenter p=(UserConditionPresenter) iWidget.getPresenter();
                p.saveUserCondition();
            }
        });
        return iWidget;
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
    public void netUnable() {
        super.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        super.netUnablePrompt();
        showToast(R.string.string_user_net_error);

    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress(R.string.string_user_saving,true);
    }

    @Override
    public void toastMsg(String message) {
        showToast(message);
    }
}
