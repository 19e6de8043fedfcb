/*
 * Shows one checkbox for the current user's do-not-disturb flag and writes each change straight
 * through the presenter. The box is set from the stored value in onCreateContent, before
 * addViewAction attaches the listener, so that first set saves nothing. Loading and network
 * callbacks pass to the host view.
 */
package com.app.usersettingwidget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** 免打扰设置: while on, new messages put up no notification. */
public class UserSettingMessageWidget extends BaseWidget implements
        IUserSettingMessageWidgetView, CompoundButton.OnCheckedChangeListener {

    /**
     * Its checked state mirrors the stored flag.
     */
    private CheckBox chkNoDisturb;
    private IUserSettingMessageWidgetView iview;
    private UserSettingMessagePresenter presenter;

    public UserSettingMessageWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UserSettingMessageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserSettingMessageWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.user_setting_message_widget);
        // The presenter from getPresenter must exist by now, because the next step reads the
        // stored flag through it.
        chkNoDisturb = (CheckBox) findViewById(R.id.chk_setting_no_disturb);
        // Set before addViewAction attaches the listener, so the stored state saves nothing.
        chkNoDisturb.setChecked(presenter.isNoDisturb());
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
        // Attached last, so only the user's own toggles from here on are saved.
        chkNoDisturb.setOnCheckedChangeListener(this);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // Created once, and onCreateContent and onCheckedChanged both use this instance.
            presenter = new UserSettingMessagePresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        // The host must implement IUserSettingMessageWidgetView for this cast to succeed.
        this.iview = (IUserSettingMessageWidgetView) view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle saves at once, so turning it off and then on again writes twice.
        presenter.setNoDisturb(isChecked);
    }

    @Override
    public void netUnable() {
        // These callbacks forward to the host unchanged.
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
