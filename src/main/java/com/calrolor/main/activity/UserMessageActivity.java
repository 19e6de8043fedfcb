/*
 * Do-not-disturb settings screen that hosts the message-settings widget. The widget is found,
 * bound to this activity and started in onCreateWidget, the title is set after creation, and
 * addViewAction adds a back arrow that finishes. The only widget feedback handled here is lost
 * connectivity, shown as a toast, and getPresenter returns null.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.usersettingwidget.message.IUserSettingMessageWidgetView;
import com.app.usersettingwidget.message.UserSettingMessageWidget;
import com.calrolor.main.R;

/**
 * 免打扰设置
 *
 */
public class UserMessageActivity extends YFBaseActivity implements IUserSettingMessageWidgetView {
    private UserSettingMessageWidget iWidget;


    @Override
    protected BaseWidget onCreateWidget() {
         iWidget = (UserSettingMessageWidget) findViewById(R.id.user_setting_message_widget);
        iWidget.setWidgetView(this);
        iWidget.start();
        return iWidget;
    }
    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.string_user_set_title_no_disturbing);
    }
    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    public void netUnablePrompt() {
        super.netUnablePrompt();
        showToast(R.string.string_user_net_error);
    }
}
