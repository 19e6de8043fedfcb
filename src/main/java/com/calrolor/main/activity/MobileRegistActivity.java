/*
 * Hosts the MobileRegistWidget for binding a phone number, shows its messages as toasts and closes
 * once binding succeeds. Leaving without binding, by either the back key or the title-bar arrow,
 * opens RegisterActivity before this activity finishes.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.moblieregist.IUserBindPhoneView;
import com.app.moblieregist.MobileRegistWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class MobileRegistActivity extends YFBaseActivity implements IUserBindPhoneView {

    /**
     * Set in onCreateWidget, which binds this activity as the widget's view before starting it.
     */
    private MobileRegistWidget widget;

    @Override
    public void toastTitle(String message) {
        showToast(message);
    }

    @Override
    public void bindSuccess(String msg) {
        showToast(msg);
        // Finishes straight after a successful bind, without going to RegisterActivity.
        finish();
    }

    @Override
    protected BaseWidget onCreateWidget() {
        widget = (MobileRegistWidget) findViewById(R.id.widget_mobileregist);
        widget.setWidgetView(this);
        widget.start(this);
        return widget;
    }

    @Override
    public void requestDataFail(String message) {
        showToast(message);
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.title_mobile_regist);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back goes to RegisterActivity and finishes, the same route as the left arrow. The event
        // is consumed so the base handling does not also run; other keys use the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            goTo(RegisterActivity.class, null);
            finish();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goTo(RegisterActivity.class, null);
                finish();
            }
        });
    }

}
