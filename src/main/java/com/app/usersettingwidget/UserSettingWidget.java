/*
 * Settings menu that routes each of its seven rows through onClick. Six rows call the matching
 * view method on this widget, which forwards it to the host. The update row asks the presenter to
 * check for a new version. The presenter then calls startCheckUpdate, requestDataFinish and
 * toUpdate, all forwarded to the host, which decides what to show. A null result reaches the host
 * unchanged.
 */
package com.app.usersettingwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.app.activity.persenter.Presenter;
import com.app.controller.IAppController;
import com.app.model.protocol.SoftVersionP;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** 设置: rows hand over to the host screen; only the update check is done here. */
public class UserSettingWidget extends BaseWidget implements IUserSettingWidgetView,
        View.OnClickListener {

    private View layoutCredit;
    private View layoutAccount;
    private View layoutDisturbing;
    private View layoutSecurity;
    private View layoutHelp;
    private View layoutAbout;
    private View layoutUpdate;
    private IUserSettingWidgetView iview;
    private UserSettingPresenter presenter;

    public UserSettingWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSettingWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_setting_widget);
        layoutCredit = findViewById(R.id.layout_setting_credit);
        layoutAccount = findViewById(R.id.layout_setting_account);
        layoutDisturbing = findViewById(R.id.layout_setting_disturbing);
        layoutSecurity = findViewById(R.id.layout_setting_security);
        layoutHelp = findViewById(R.id.layout_setting_help);
        layoutAbout = findViewById(R.id.layout_setting_about);
        // addViewAction attaches this widget as the click listener of every row found here.
        layoutUpdate = findViewById(R.id.layout_setting_update);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        layoutCredit.setOnClickListener(this);
        layoutAccount.setOnClickListener(this);
        layoutDisturbing.setOnClickListener(this);
        layoutSecurity.setOnClickListener(this);
        layoutHelp.setOnClickListener(this);
        layoutAbout.setOnClickListener(this);
        layoutUpdate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared one by one in the chain below; a click from any other view does
        // nothing.
        int vid = v.getId();
        if (vid == R.id.layout_setting_credit) {
            toCreditSet();
        } else if (vid == R.id.layout_setting_account) {
            toAccountSet();
        } else if (vid == R.id.layout_setting_disturbing) {
            toDisturbingSet();
        } else if (vid == R.id.layout_setting_security) {
            toSecurityWeb();
        } else if (vid == R.id.layout_setting_help) {
            toHelpWeb();
        } else if (vid == R.id.layout_setting_about) {
            toAboutUsWeb();
        } else if (vid == R.id.layout_setting_update) {
            // The only row handled by the presenter, which must already exist through
            // getPresenter.
            presenter.checkUpdate();
        }
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created on the first call and reused after that.
            presenter = new UserSettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IUserSettingWidgetView, or the cast throws ClassCastException.
        this.iview = (IUserSettingWidgetView) view;
    }

    @Override
    public void toCreditSet() {
        iview.toCreditSet();
    }

    @Override
    public void toAccountSet() {
        iview.toAccountSet();
    }

    @Override
    public void toSecurityWeb() {
        iview.toSecurityWeb();
    }

    @Override
    public void toHelpWeb() {
        iview.toHelpWeb();
    }

    @Override
    public void toAboutUsWeb() {
        iview.toAboutUsWeb();
    }

    @Override
    public void toUpdate(IAppController appController, SoftVersionP obj) {
        // Passes appController and obj through as received, null included.
        iview.toUpdate(appController, obj);
    }

    @Override
    public void toDisturbingSet() {
        iview.toDisturbingSet();
    }

    @Override
    public void startCheckUpdate() {
        iview.startCheckUpdate();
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
