/*
 * Main match-list tab: it hosts the list widget and an ad widget, and it shows the progress, greet
 * results and network errors that the list widget reports. A user whose sex value is 1 can filter
 * by province from the top-left. The top-right button opens the shake screen, and a flag in
 * SPManager records that this happened so the button's animation is no longer started. The
 * activity registers itself with ActivityManager on creation, and onResume rebuilds the province
 * entry each time.
 */
package com.calrolor.main.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.app.activity.YFBaseActivity;
import com.app.adwidget.ADWidget;
import com.app.controller.ControllerFactory;
import com.app.model.ActivityManager;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.app.util.SPManager;
import com.app.yuanfen.IYuanFenWidgetView;
import com.app.yuanfen.YuanfenWidget;
import com.calrolor.main.R;

public class YuanFenActivity extends YFBaseActivity implements IYuanFenWidgetView {

    private YuanfenWidget yuanfenWidget = null;
    private AnimationDrawable drawable;
    private ADWidget adWidget = null;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);

        this.setTitle(R.string.tab_yuanfen);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void netisAvailable() {
        super.netisAvailable();
        // The list refreshes only if the error view was showing, so regained connectivity does not
        // reload a list that loaded fine.
        View v = this.findViewById(R.id.network_error);
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            yuanfenWidget.refresh();
        }
    }

    @Override
    protected void refreshData() {
        super.refreshData();
        // Unlike netisAvailable, refreshData always reloads the list.
        yuanfenWidget.refresh();
    }

    @Override
    protected BaseWidget onCreateWidget() {
        yuanfenWidget = (YuanfenWidget) this.findViewById(R.id.widget_yuanfen);
        yuanfenWidget.setWidgetView(this);
        yuanfenWidget.start();

        adWidget = (ADWidget) this.findViewById(R.id.widget_ad);
        // The ad widget is registered with the base activity here, because only the list widget is
        // returned as the main widget.
        this.registerWidget(adWidget);
        adWidget.start();

        return yuanfenWidget;
    }

    @Override
    public void provinceChanged(String province) {
        setLeftText(province);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        // Any animation left from an earlier call is stopped before the button is set up again.
        if (drawable != null) {
            drawable.stop();
        }
        setRightText(R.string.shake_title,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goTo(ShakeActivity.class, null);
                        SPManager.getInstance().putBoolean("shake_status", true);
                        if (drawable != null) {
                            drawable.stop();
                        }
                    }
                });
        // The shake entry moves until the shake screen has been opened once.
        if (!SPManager.getInstance().getBoolean("shake_status", false)) {
            Button shake = (Button) findViewById(R.id.btn_top_right);
            shake.setCompoundDrawablesWithIntrinsicBounds(R.drawable.shake_anim, 0, 0, 0);
            // Index 0 of the compound drawables is the left one, set just above, so the cast gets
            // the animation resource.
            drawable = (AnimationDrawable) shake.getCompoundDrawables()[0];
            drawable.start();
        }
    }

    private void selectProvince() {
        new AlertDialog.Builder(this).setTitle(this.getResString(R.string.app_select_province)).setItems(R.array.province,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The same array that fills the list is read back here, so which maps
                        // directly to the tapped name.
                        String[] values = YuanFenActivity.this.getResources().getStringArray(R.array.province);
                        String province = values[which];
                        yuanfenWidget.changeProvince(province);
                        setLeftText(province);
                    }
                }).show();
    }

    @Override
    public void getDataFail(String msg) {
        hideProgress();
        if (msg.length() == 0) {
            showToast(msg);
        } else {
            showToast(msg);
        }
    }

    @Override
    public void getDataSuccess() {
        hideProgress();
    }

    @Override
    public void visite(String uid) {
        UIDForm uf = new UIDForm();
        uf.setUid(uid);
        // The tapped user's id travels to DetailsActivity in a UIDForm.
        goTo(DetailsActivity.class, uf);
    }

    @Override
    public void netUnable() {
        hideProgress();

        View v = this.findViewById(R.id.network_error);
        // The error button opens the system network settings and then hides itself until the
        // next netUnable.
        v.setVisibility(View.VISIBLE);
        Button btnNetError = (Button) v.findViewById(R.id.btn_network_error);
        btnNetError.setText(R.string.net_unable_open_netsetting_onpage);
        btnNetError.setVisibility(View.VISIBLE);
        btnNetError.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openNetSetting();
                v.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void greetSuccess(String msg) {
        showToast(TextUtils.isEmpty(msg) ? this.getResString(R.string.app_great_success_default)
                : msg);
    }

    @Override
    public void greetFirst(String msg) {
        // Example: an empty msg becomes the default success text followed by the first-greet text,
        // while a non-empty msg keeps its own text and gets the same suffix.
        msg = TextUtils.isEmpty(msg) ? this.getResString(R.string.app_great_success_default)
                : msg;
        msg += this.getResString(R.string.app_great_success_first);
        showToast(msg);
    }

    @Override
    public void greetFail(String msg, String uid, ImageView imgView) {
        showToast(TextUtils.isEmpty(msg) ? this.getResString(R.string.app_great_fail)
                : msg);
    }

    @Override
    public void showSelectProvince() {
        // getCurrentLocalUser is dereferenced directly, so a local user must exist whenever this
        // runs, including from onResume.
        if (ControllerFactory.getUserController().getCurrentLocalUser().getSex() == 1) {
            // The left text comes from the widget's getUserProvince, which is given the default
            // province string. Tapping the text opens selectProvince.
            setLeftText(yuanfenWidget.getUserProvince(this.getResString(R.string.app_default_province)), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectProvince();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the province entry is set again after returning from other
        // screens.
        showSelectProvince();
    }

    @Override
    public void requestDataFail(String msg) {
        super.requestDataFail(msg);
        hideProgress();
    }

    @Override
    public void changeProvinceForActivity(String name) {
    }
}
