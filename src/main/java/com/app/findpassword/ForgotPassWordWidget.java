/*
 * Hosts the forgot-password form and forwards every view callback to the host view set by
 * setWidgetView. A submit tap trims the phone text and reports an empty value through phoneEmpty.
 * Otherwise the phone goes to the presenter that getPresenter creates lazily, and the presenter's
 * replies return through this widget to the host.
 */
package com.app.findpassword;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Password recovery: the phone bound to the account and a submit button. */
public class ForgotPassWordWidget extends BaseWidget implements IForgotPasswordView {

    private IForgotPasswordView iview;
    private ForgotPassWordPresenter presenter;
    private EditText edt_phone;
    private Button btn_submit;

    public ForgotPassWordWidget(Context context) {
        super(context);
    }

    public ForgotPassWordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ForgotPassWordWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Creates the presenter once and returns the same one afterwards; the click handler reads the
     * field directly, so this must run before a submit.
     */
    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new ForgotPassWordPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IForgotPasswordView; every callback below forwards to it, so it
        // must be set before any request starts.
        iview = (IForgotPasswordView) view;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.forgot_password_widget);
        edt_phone = (EditText) findViewById(R.id.edt_forgot_phone);
        btn_submit = (Button) findViewById(R.id.btn_forgot_submit);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an all-space entry count as empty, e.g. "  " becomes "" and goes
                // to phoneEmpty without any request.
                String phone = edt_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    phoneEmpty(getString(R.string.forgot_widget_phone_empty));
                } else {
                    presenter.findPassword(phone);
                }
            }
        });
    }

    @Override
    public void success(String msg) {
        iview.success(msg);
    }

    @Override
    public void faild(String msg) {
        iview.faild(msg);
    }

    @Override
    public void phoneEmpty(String msg) {
        iview.phoneEmpty(msg);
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
