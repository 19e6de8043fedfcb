/*
 * Login screen that fills account and password from the last saved values, checks the fields
 * locally and hands a login to LoginPresenter. One click handler serves the login button and the
 * register and forgot-password links, telling them apart by view id. Local checks and server
 * failures reach the host the same way, through loginFail(String). Every other callback is
 * forwarded unchanged to the host set by setWidgetView.
 */
package com.app.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.model.StartProcess;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Login form, prefilled from the last saved account. */
public class LoginWidget extends BaseWidget implements ILoginWidgetView, View.OnClickListener {

    /**
     * Host view; the cast in setWidgetView fails for a host that is not an ILoginWidgetView.
     */
    private ILoginWidgetView iview;
    private LoginPresenter presenter;
    private EditText edt_account;
    private EditText edt_password;
    private Button btn_login;
    private TextView txt_register;
    private TextView txt_forgot;

    public LoginWidget(Context context) {
        super(context);
    }

    public LoginWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new LoginPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        iview = (ILoginWidgetView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.login_widget);
        edt_account = (EditText) findViewById(R.id.edt_login_account);
        edt_password = (EditText) findViewById(R.id.edt_login_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        txt_register = (TextView) findViewById(R.id.txt_login_register);
        txt_forgot = (TextView) findViewById(R.id.txt_login_forgot);
    }

    @Override
    protected void onAfterCreate() {
        // The presenter field is read directly, so getPresenter must already have created it.
        edt_account.setText(presenter.getLastAccount());
        edt_password.setText(presenter.getLastPassword());
    }

    @Override
    protected void addViewAction() {
        btn_login.setOnClickListener(this);
        txt_register.setOnClickListener(this);
        txt_forgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            // Only the account is trimmed, so "  bob " is sent as "bob" while spaces typed in the
            // password are kept.
            String account = edt_account.getText().toString().trim();
            String password = edt_password.getText().toString();
            // The account is checked first: with both fields empty, only the account message
            // appears and no request is made.
            if (TextUtils.isEmpty(account)) {
                loginFail(getString(R.string.login_widget_account_empty));
            } else if (TextUtils.isEmpty(password)) {
                loginFail(getString(R.string.login_widget_password_empty));
            } else {
                presenter.login(account, password);
            }
        } else if (v.getId() == R.id.txt_login_register) {
            toRegister();
        } else if (v.getId() == R.id.txt_login_forgot) {
            toFindPassword();
        }
    }

    /**
     * Used both for local field errors and for reasons sent by the server.
     */
    @Override
    public void loginFail(String error) {
        iview.loginFail(error);
    }

    @Override
    public void loginFail() {
        iview.loginFail();
    }

    @Override
    public void toRegister() {
        iview.toRegister();
    }

    @Override
    public void toFindPassword() {
        iview.toFindPassword();
    }

    @Override
    public StartProcess getStartProcess() {
        return iview.getStartProcess();
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }
}
