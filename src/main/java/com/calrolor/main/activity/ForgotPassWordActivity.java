/*
 * Password recovery screen. It titles the bar, adds a back arrow that closes it, and starts the
 * forgot-password widget with this activity as its view. The widget's results are shown as toasts.
 */
package com.calrolor.main.activity;

import android.text.TextUtils;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.findpassword.ForgotPassWordWidget;
import com.app.findpassword.IForgotPasswordView;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/**
 * 忘记密码界面
 * 
 */
public class ForgotPassWordActivity extends YFBaseActivity implements IForgotPasswordView {

    private ForgotPassWordWidget forgotPassWordWidget;

    @Override
    protected BaseWidget onCreateWidget() {
        setTitle(getResString(R.string.forgot_title));
        forgotPassWordWidget = (ForgotPassWordWidget)findViewById(R.id.widget_forgot_password);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        forgotPassWordWidget.setWidgetView(this);
        forgotPassWordWidget.start();
        return forgotPassWordWidget;
    }
    
    @Override
    public void success(String msg) {
        // Success and failure show a toast only for non-empty messages; an empty message shows
        // nothing.
        if(!TextUtils.isEmpty(msg)){
            showToast(msg);
        }
    }

    @Override
    public void faild(String msg) {
        if(!TextUtils.isEmpty(msg)){
            showToast(msg);
        }
    }

    @Override
    public void phoneEmpty(String msg) {
        // Shown without an empty check, unlike success and faild.
        showToast(msg);
    }

}
