/*
 * Base activity that gives screens a title bar, a main widget, default IView reactions and small
 * helpers for toasts, progress, navigation and dialogs. After the content view exists, it asks the
 * subclass for a main widget, registers it, and registers a connectivity receiver. onDestroy
 * unregisters that receiver. Registered widgets receive onResume, onNewIntent and onDestroy in
 * registration order. Back is offered to the main widget first. The default IView calls all show
 * or hide one progress dialog per screen; netUnable can also open the network settings.
 */
package com.app.activity;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.ui.BaseActivity;
import com.app.ui.BaseWidget;
import com.app.ui.CustomToast;
import com.app.ui.IView;
import com.calrolor.main.R;

/**
 * Base of the screens built around a widget under the title bar (layout title_top); registered
 * widgets follow the activity's onResume, onDestroy, onNewIntent and Back.
 */
public abstract class YFBaseActivity extends BaseActivity implements IView {

    /**
     * Only this widget is offered Back; other registered widgets get lifecycle calls only.
     */
    private BaseWidget mainWidget = null;
    /**
     * No duplicate check is made: a widget registered twice receives each call twice.
     */
    private List<BaseWidget> widgets = new ArrayList<BaseWidget>();
    /**
     * Created on first use and reused for every later showProgress.
     */
    private ProgressDialog progressDialog = null;
    private BroadcastReceiver netReceiver = null;

    /** Runs once the content view exists, before onAfterCreate; returns the main widget or null. */
    protected abstract BaseWidget onCreateWidget();

    @Override
    protected void onContentCreated() {
        super.onContentCreated();
        // Screens that return null, such as CropActivity and PhotoActivity, have no widget, and
        // Back goes straight to super.
        mainWidget = onCreateWidget();
        if (mainWidget != null) {
            registerWidget(mainWidget);
        }
        // netisAvailable is called whenever the network is found up again.
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The connectivity broadcast also arrives when the network goes down, so only the
                // up case is passed on.
                if (ControllerFactory.getAppController().isNetAvailable()) {
                    netisAvailable();
                }
            }
        };
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected Presenter getPresenter() {
        // CameraActivity overrides this to return its CameraPresenter.
        return null;
    }

    /** Screens reload here when reopened with a new intent. */
    protected void refreshData() {
    }

    protected void netisAvailable() {
    }

    public void registerWidget(BaseWidget widget) {
        widgets.add(widget);
    }

    /** True when the main widget used Back. */
    public boolean onKeyDownWidget(int keyCode, KeyEvent event) {
        // With no main widget the result is false, and Back keeps its default action.
        return mainWidget != null && mainWidget.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back is offered to the widget. If the widget returns false, the activity handles
        // Back as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && onKeyDownWidget(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseWidget widget : widgets) {
            widget.onResume();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getParam reads the new intent's Form from now on.
        setIntent(intent);
        // Widgets see the new intent before refreshData, so a subclass reloading there works with
        // widgets already updated.
        for (BaseWidget widget : widgets) {
            widget.onNewIntent(intent);
        }
        refreshData();
    }

    @Override
    protected void onDestroy() {
        // Widgets are told before the receiver is removed and before super.onDestroy.
        for (BaseWidget widget : widgets) {
            widget.onDestroy();
        }
        unregisterReceiver(netReceiver);
        // Dismissed here so the dialog's window is not left behind when the activity goes.
        hideProgress();
        super.onDestroy();
    }

    // ---- IView defaults ----

    @Override
    public void startRequestData() {
        // Cancelable, so Back closes the dialog while loading.
        showProgress(R.string.app_data_loading, true);
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    @Override
    public void requestDataFail(String msg) {
        // The default only hides progress and shows nothing of msg.
        hideProgress();
    }

    /** Offers the network settings when the network is off. */
    @Override
    public void netUnable() {
        hideProgress();
        // The network may have come back since the request failed; if it has, no dialog is shown.
        if (ControllerFactory.getAppController().isNetAvailable()) {
            return;
        }
        new AlertDialog.Builder(dialogContext()).setTitle(R.string.dialog_title_err_net)
                .setMessage(R.string.net_unable)
                .setPositiveButton(R.string.btn_open_net, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openNetSetting();
                    }
                }).setNegativeButton(R.string.btn_open_net_cancel, null).show();
    }

    @Override
    public void netUnablePrompt() {
        hideProgress();
        showToast(R.string.net_unable_prompt);
    }

    public void openNetSetting() {
        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    // ---- title bar ----

    @Override
    public void setTitle(int resId) {
        // Sends the text to the title bar view, not the window title that Activity.setTitle would
        // change.
        setTitle(getString(resId));
    }

    /**
     * The layout must contain txt_top_center, which comes from title_top.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.txt_top_center)).setText(title);
    }

    public void setLeftPic(int drawableId, View.OnClickListener listener) {
        setPic(R.id.btn_top_left, R.id.view_top_left, drawableId, listener);
    }

    public void setRightPic(int drawableId, View.OnClickListener listener) {
        setPic(R.id.btn_top_right, R.id.view_top_right, drawableId, listener);
    }

    public void showLeftBack(View.OnClickListener listener) {
        setLeftPic(R.drawable.back_arrow, listener);
    }

    public void showRightRefresh(View.OnClickListener listener) {
        setRightPic(R.drawable.refresh, listener);
    }

    public void setLeftText(int resId, View.OnClickListener listener) {
        setLeftText(getString(resId), listener);
    }

    public void setLeftText(String text, View.OnClickListener listener) {
        setText(R.id.btn_top_left, R.id.view_top_left, text, listener);
    }

    /** Changes the left text only; the click action stays. */
    public void setLeftText(String text) {
        Button button = (Button) findViewById(R.id.btn_top_left);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
    }

    public void setRightText(int resId, View.OnClickListener listener) {
        setRightText(getString(resId), listener);
    }

    public void setRightText(String text, View.OnClickListener listener) {
        setText(R.id.btn_top_right, R.id.view_top_right, text, listener);
    }

    private void setPic(int buttonId, int areaId, int drawableId, View.OnClickListener listener) {
        Button button = (Button) findViewById(buttonId);
        // The label follows the drawable: refresh gets the refresh label, and any other drawable
        // gets the back label, on either side.
        button.setText(drawableId == R.drawable.refresh ? R.string.title_refresh : R.string.title_back);
        // The drawable sits left of the label at its own size.
        button.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        showButton(button, areaId, listener);
    }

    private void setText(int buttonId, int areaId, String text, View.OnClickListener listener) {
        Button button = (Button) findViewById(buttonId);
        button.setText(text);
        showButton(button, areaId, listener);
    }

    /** The area around the button takes the click too, so the small button is easy to hit. */
    private void showButton(Button button, int areaId, View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
        // The surrounding area shares the same listener, so a null listener clears both.
        findViewById(areaId).setOnClickListener(listener);
    }

    // ---- toasts and progress ----

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String msg) {
        // Shown with a custom layout through CustomToast; the overload below uses the platform
        // Toast with the given duration instead.
        CustomToast.Instance().showToastCustom(this, msg, R.layout.toast_msg, R.id.txt_toast_message);
    }

    public void showToast(int resId, int duration) {
        Toast.makeText(getApplicationContext(), resId, duration).show();
    }

    public void showToastBottom(String msg) {
        CustomToast.Instance().showToastBottom(this, msg);
    }

    public void showProgress(int resId) {
        showProgress(getString(resId), false);
    }

    public void showProgress(int resId, boolean cancelable) {
        showProgress(getString(resId), cancelable);
    }

    public void showProgress(String text) {
        showProgress(text, false);
    }

    /** One dialog per screen: showing it again only changes its text. */
    public void showProgress(String text, boolean cancelable) {
        if (progressDialog == null) {
            // Built on dialogContext, so a screen inside tabs can show it.
            progressDialog = new ProgressDialog(dialogContext());
        }
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        // A second call while the dialog is visible only updates its text and cancelable flag.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** A screen inside the main screen's tabs has no window of its own for a dialog. */
    protected Activity dialogContext() {
        // isChild is true when this activity is hosted inside another activity, as in tabs.
        return isChild() ? getParent() : this;
    }

    // ---- navigation and data ----

    public void goTo(Class<? extends Activity> cls, Form form) {
        ControllerFactory.getAppController().goTo(cls, form, false, -1);
    }

    public Form getParam() {
        // Null when the intent has no form extra.
        return (Form) getIntent().getSerializableExtra(IAppController.EXTRA_FORM);
    }

    public String getResString(int resId) {
        return getString(resId);
    }

    public void sendBackIntentToService(boolean isBack) {
        // The service class comes from the app config; the flag travels as the "back" extra.
        Intent intent = new Intent(this, RuntimeData.getInstance().getAppConfig().service);
        intent.putExtra("back", isBack);
        startService(intent);
    }
}
