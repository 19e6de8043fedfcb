/*
 * Report form widget: it builds one radio button per entry of the report types array, and on
 * submit hands the checked button's text, the reason and the phone to its presenter. The presenter
 * is created lazily with this widget as its view. Every callback it makes is passed straight on to
 * the outer view given to setWidgetView, so that view must implement IUserReportWidgetView and be
 * set before any callback arrives.
 */
package com.app.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** 举报: type, reason and contact phone, checked and sent by the presenter. */
public class UserReportWidget extends BaseWidget implements IUserReportWidgetView {

    private RadioGroup rgType;
    private EditText edtReason;
    private EditText edtPhone;
    private Button btnSubmit;
    private IUserReportWidgetView iview;
    private UserReportPresenter presenter;

    public UserReportWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserReportWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserReportWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_report_widget);
        rgType = (RadioGroup) findViewById(R.id.rg_user_report_type);
        edtReason = (EditText) findViewById(R.id.edt_user_report_reason);
        edtPhone = (EditText) findViewById(R.id.edt_user_report_phone);
        btnSubmit = (Button) findViewById(R.id.btn_user_report_submit);
        String[] types = getResources().getStringArray(R.array.user_report_types);
        for (int i = 0; i < types.length; i++) {
            RadioButton rb = new RadioButton(getContext());
            // Generated ids keep the added buttons distinct, which RadioGroup needs to track the
            // checked one.
            rb.setId(View.generateViewId());
            rb.setText(types[i]);
            rgType.addView(rb);
        }
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = null;
                // RadioGroup reports -1 when nothing is checked; type then stays null and the
                // presenter shows the type tip.
                int checkedId = rgType.getCheckedRadioButtonId();
                if (checkedId != -1) {
                    // The type sent is the button's label text, not its position in the array.
                    type = ((RadioButton) rgType.findViewById(checkedId)).getText().toString();
                }
                presenter.report(type, edtReason.getText().toString(), edtPhone.getText().toString());
            }
        });
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Passes this widget, not the outer view, so replies come back through the forwarding
            // methods below.
            presenter = new UserReportPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The cast fails unless the outer view implements IUserReportWidgetView.
        this.iview = (IUserReportWidgetView) view;
    }

    @Override
    public String getReportUid() {
        // The reported uid comes from the outer view; the widget holds none of its own.
        return iview.getReportUid();
    }

    @Override
    public void reportUserFail(String msg) {
        iview.reportUserFail(msg);
    }

    @Override
    public void reportUserSuccess(String msg) {
        iview.reportUserSuccess(msg);
    }

    @Override
    public void reportReasonMustTip() {
        iview.reportReasonMustTip();
    }

    @Override
    public void reportPhoneNeedTip() {
        iview.reportPhoneNeedTip();
    }

    @Override
    public void reportReasonLengthTip() {
        iview.reportReasonLengthTip();
    }

    @Override
    public void reportTypeMustTip() {
        iview.reportTypeMustTip();
    }

    /**
     * Request-state callbacks from the presenter are forwarded unchanged as well.
     */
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
