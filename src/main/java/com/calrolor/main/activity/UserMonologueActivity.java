/*
 * Screen for editing the user's personal monologue, hosting the monologue widget with a title and
 * a back arrow that finishes. The widget's callbacks drive the feedback: showDialog raises a fixed
 * alert about too few characters, and save requests show a saving indicator until they finish.
 * Failures and lost connectivity appear as toasts.
 */
package com.calrolor.main.activity;

import android.app.AlertDialog;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.userinfowidget.monologue.IUserMonologueWidgetView;
import com.app.userinfowidget.monologue.UserMonologueWidget;
import com.calrolor.main.R;

/**
 * 独白
 *
 */
public class UserMonologueActivity extends YFBaseActivity implements IUserMonologueWidgetView {
    private UserMonologueWidget iWidget;


    @Override
    protected BaseWidget onCreateWidget() {
        iWidget = (UserMonologueWidget) findViewById(R.id.widget_user_info_monologue);
        iWidget.setWidgetView(this);
        iWidget.start();
        setTitle(R.string.string_user_set_title_monologue);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return iWidget;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    public void showDialog() {
        // The 15-character limit exists only as text in the message, and the single button has no
        // listener, so it just dismisses; this class enforces no length itself.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("字数不够ʾ").setMessage("最少要15字").setNegativeButton("确定", null).create().show();

    }

    @Override
    public void requestDataFail(String msg) {
        super.requestDataFail(msg);
        showToast(msg);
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
    public void netUnablePrompt() {
        super.netUnablePrompt();
        showToast(R.string.string_user_net_error);
    }
}
