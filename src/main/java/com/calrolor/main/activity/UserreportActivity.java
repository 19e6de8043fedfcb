/*
 * Report-a-user screen: it hosts the report widget, gives it the target user's id from the launch
 * form, and shows the widget's outcomes and input checks as toasts. onCreateWidget wires the
 * widget to this activity before start, so getReportUid and the tip callbacks can be used from
 * then on. startRequestData adds a progress message on top of the base behavior.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.form.UIDForm;
import com.app.report.IUserReportWidgetView;
import com.app.report.UserReportWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class UserreportActivity extends YFBaseActivity implements IUserReportWidgetView {

    private UserReportWidget reportWidget;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.user_report_title);

    }

    @Override
    protected void addViewAction() {
        super.addViewAction();

        showLeftBack(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {

        reportWidget=(UserReportWidget) findViewById(R.id.widget_user_report);
        reportWidget.setWidgetView(this);
        reportWidget.start();
        return reportWidget;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    public String getReportUid() {
        // Without a UIDForm the screen closes itself, but the caller still receives the empty
        // string, so the widget gets "" in that case; with a form, its uid is returned as is.
        String uid = "";
        UIDForm form = (UIDForm) this.getParam();
        if (form == null) {
            this.finish();
        } else {
            uid = form.getUid();
        }
        return uid;
    }

    @Override
    public void reportUserFail(String msg) {
        // The server's text wins; an empty or null message falls back to the fixed failure string.
        this.showToast(TextUtils.isEmpty(msg) ? this
                .getResString(R.string.user_report_fail) : msg);
    }

    @Override
    public void reportUserSuccess(String msg) {
        // Uses the same fallback as reportUserFail, with the success string.
        this.showToast(TextUtils.isEmpty(msg) ? this
                .getResString(R.string.user_report_success) : msg);
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        showProgress(R.string.user_report_being);
    }

    @Override
    public void reportReasonMustTip() {
        this.showToast(R.string.user_report_reason_tip);

    }

    @Override
    public void reportPhoneNeedTip() {
        this.showToast(R.string.user_report_phone_tip);

    }

    @Override
    public void reportReasonLengthTip() {
        this.showToast(R.string.user_report_reason_length_tip);

    }

    @Override
    public void reportTypeMustTip() {

        this.showToast(R.string.user_report_type_tip);
    }
}
