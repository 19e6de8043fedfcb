/*
 * Settings screen that hosts the user-setting widget and turns its navigation callbacks into
 * screen changes. onCreateWidget binds this activity as the widget's view before starting it, so
 * the widget can call toCreditSet, toAccountSet, toDisturbingSet and the update methods. Credit,
 * account and message settings open their activities with no form. The update check works as a
 * pair: startCheckUpdate shows a progress message, and toUpdate reports the result.
 */
package com.calrolor.main.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.controller.IAppController;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.BaseWidget;
import com.app.usersettingwidget.IUserSettingWidgetView;
import com.app.usersettingwidget.UserSettingWidget;
import com.app.widget.DialogBuilder;
import com.calrolor.main.R;

public class UserSettingActivity extends YFBaseActivity implements IUserSettingWidgetView {

    private UserSettingWidget userSettingWidget;

    @Override
    protected BaseWidget onCreateWidget() {

        // setWidgetView comes before start, so callbacks raised while the widget starts already
        // reach this activity.
        userSettingWidget=(UserSettingWidget) findViewById(R.id.user_setting_widget);
        userSettingWidget.setWidgetView(this);
        userSettingWidget.start();
        setTitle(R.string.string_user_set_title_setting);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return userSettingWidget;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    public void toCreditSet() {

        goTo(UserCreditActivity.class, null);
    }

    @Override
    public void toAccountSet() {

        goTo(UserAccountActivity.class, null);
    }

    @Override
    public void toSecurityWeb() {



    }

    @Override
    public void toHelpWeb() {



    }

    @Override
    public void toAboutUsWeb() {



    }

    @Override
    public void toUpdate(IAppController appController,SoftVersionP obj) {

        // A null version result means there is no newer build, so only a toast is shown; otherwise
        // the new-version dialog gets both the controller and the version data.
        if(obj==null){
            showToast(R.string.user_setting_main_update_latest);
        }else{
            DialogBuilder.Instance().showNewVersionTipDialog(appController, obj);
        }

    }

    @Override
    public void toDisturbingSet() {

        goTo(UserMessageActivity.class, null);
    }

    @Override
    public void startCheckUpdate() {

        showProgress(R.string.user_setting_main_update_loading);
    }
}
