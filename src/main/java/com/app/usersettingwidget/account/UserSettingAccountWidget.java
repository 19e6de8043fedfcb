/*
 * Account settings screen. It shows the uid once after creation and asks the presenter for the
 * bound phone on every onResume; the answer comes back through showBoundPhone. The phone and
 * password rows only forward navigation to the host. Every other view callback is forwarded
 * unchanged to the host set by setWidgetView.
 */
package com.app.usersettingwidget.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Account settings: the account and its bound phone. */
public class UserSettingAccountWidget extends BaseWidget implements IUserSettingAccountView,
        View.OnClickListener {
    private IUserSettingAccountWidgetView iwidgetView = null;
    private UserSettingAccountPresenter presenter = null;
    private TextView txtAccount = null;
    private TextView txtPhone = null;
    private View layoutPhone = null;
    private View layoutPassword = null;

    public UserSettingAccountWidget(Context context) {
        super(context);
    }

    public UserSettingAccountWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSettingAccountWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_setting_account_widget);
        txtAccount = (TextView) findViewById(R.id.txt_account_uid);
        txtPhone = (TextView) findViewById(R.id.txt_account_phone);
        layoutPhone = findViewById(R.id.layout_account_phone);
        layoutPassword = findViewById(R.id.layout_account_password);
    }

    @Override
    protected void onAfterCreate() {
        // The uid is read once here and is not refreshed on resume.
        txtAccount.setText(presenter.getAccount());
    }

    @Override
    protected void addViewAction() {
        layoutPhone.setOnClickListener(this);
        layoutPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids other than these two fall through and do nothing.
        if (v.getId() == R.id.layout_account_phone) {
            toBindPhone();
        } else if (v.getId() == R.id.layout_account_password) {
            toAmendPassword();
        }
    }

    /** Read on every return, so a phone bound meanwhile shows up. */
    @Override
    public void onResume() {
        super.onResume();
        // Starts a new request on each resume, so the phone text shows whichever answer arrives
        // last.
        presenter.getBindInfo();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created on the first call and reused after that.
            presenter = new UserSettingAccountPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IUserSettingAccountWidgetView, or the cast throws
        // ClassCastException.
        iwidgetView = (IUserSettingAccountWidgetView) view;
    }

    @Override
    public void showBoundPhone(String mobile) {
        if (mobile == null) {
            // null also covers a number whose mobile_auth is not 1. In that case the unbound text
            // replaces it.
            txtPhone.setText(R.string.account_phone_unbound);
        } else {
            txtPhone.setText(mobile);
        }
    }

    @Override
    public void toBindPhone() {
        iwidgetView.toBindPhone();
    }

    @Override
    public void toAmendPassword() {
        iwidgetView.toAmendPassword();
    }

    @Override
    public void netUnable() {
        iwidgetView.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iwidgetView.netUnablePrompt();
    }

    @Override
    public void startRequestData() {
        iwidgetView.startRequestData();
    }

    @Override
    public void requestDataFinish() {
        iwidgetView.requestDataFinish();
    }

    @Override
    public void requestDataFail(String msg) {
        iwidgetView.requestDataFail(msg);
    }
}
