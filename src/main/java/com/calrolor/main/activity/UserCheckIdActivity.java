/*
 * Real-name identity verification screen that binds the verification widget to this activity and
 * renders its outcomes. onCreateWidget finds, registers and starts the widget, then sets the title
 * and a back arrow that finishes. A successful check shows a long toast and closes the screen, and
 * request failures show the returned message in a long toast. Name and ID validation errors each
 * show their own resource string, and buyBeans is left empty.
 */
package com.calrolor.main.activity;

import android.view.View;
import android.widget.Toast;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.userwidget.idcard.IUserCheckIdWidgetView;
import com.app.userwidget.idcard.UserCheckIdWidget;
import com.calrolor.main.R;

/**
 * 实名认证
 */
public class UserCheckIdActivity extends YFBaseActivity implements IUserCheckIdWidgetView {
    private UserCheckIdWidget iWidget;

    @Override
    protected BaseWidget onCreateWidget() {
        iWidget = (UserCheckIdWidget) findViewById(R.id.widget_user_check_id);
        iWidget.setWidgetView(this);
        iWidget.start();
        setTitle(R.string.string_user_set_title_id);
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
    public void checkSuccess() {
        // The toast is shown before finish() and stays visible afterwards, because toasts are not
        // tied to the activity's window.
        Toast.makeText(UserCheckIdActivity.this, "认证成功", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    public void requestDataFail(String msg) {
        super.requestDataFail(msg);
        Toast.makeText(UserCheckIdActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress(R.string.string_user_get_phone_check_num, true);
    }

    @Override
    public void netUnablePrompt() {
        super.netUnablePrompt();
        showToast(R.string.string_user_net_error);

    }

    @Override
    public void buyBeans(String beans_desc) {    }

    @Override
    public void showNameWrong() {
        showToast(R.string.name_wrong);
    }

    @Override
    public void showIDWrong() {
        showToast(R.string.id_wrong);

    }

}
