/*
 * Hosts a RadarWidget, with a refresh button that calls the radar's changeByHand and a back arrow
 * that finishes. Greeting callbacks from the widget become toasts, with default strings used when
 * the widget passes no text. showShakeHelp shows nothing.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.model.ActivityManager;
import com.app.radar.IRadarWidgetView;
import com.app.radar.RadarWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class NearbyActivity extends YFBaseActivity implements IRadarWidgetView {

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle(R.string.nearby_title);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        showRightRefresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // radar is read when the button is clicked, so it only has to be set by then, not
                // when the listener is built.
                radar.changeByHand();
            }
        });
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Set in onCreateWidget, which binds the widget to this activity and then starts it.
     */
    private RadarWidget radar = null;

    @Override
    protected BaseWidget onCreateWidget() {
        radar = (RadarWidget) findViewById(R.id.widget_radar);
        radar.setWidgetView(this);
        radar.start();
        return radar;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    public void greatFail(String msg) {
        // Null or empty text falls back to the default failure string.
        if (TextUtils.isEmpty(msg))
            msg = getResString(R.string.app_great_fail);
        showToast(msg);
    }

    @Override
    public void greatSuccess(String msg) {
        showToast(msg);
    }

    @Override
    public void greatFirst(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = getResString(R.string.app_great_success_default);
        }
        // The first-greeting suffix is always appended, either to the widget's text or to the
        // default success text.
        msg = msg + getResString(R.string.app_great_success_first);
        showToast(msg);
    }

    @Override
    public void showShakeHelp() {
    }
}
