/*
 * Discovery screen titled 发现: it looks up the found widget in its layout, registers itself as that
 * widget's view and starts it. When the widget calls back, each navigation callback opens another
 * activity through goTo with no parameter form.
 */
package com.calrolor.main.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.foundwidget.FoundWidget;
import com.app.foundwidget.IFoundWidgetView;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/**
 * 发现的activity
 *
 */
public class FoundActivity extends YFBaseActivity implements IFoundWidgetView {

    FoundWidget widget;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("发现");
    }

    @Override
    protected BaseWidget onCreateWidget() {
        // The cast needs the layout to hold a FoundWidget under this id. The widget must receive
        // its view before start so that its callbacks have a target.
        widget = (FoundWidget) findViewById(R.id.foundWidget);
        widget.setWidgetView(this);
        widget.start();
        return widget;
    }

    @Override
    public void toShake() {
        goTo(ShakeActivity.class, null);
    }

    @Override
    public void toBottle() {
        goTo(BottleActivity.class, null);
    }

    @Override
    public void toOnline() {
        goTo(OnlineActivity.class, null);
    }

    @Override
    public void toCharm() {

    }

    @Override
    public void toWealth() {

    }

    @Override
    public void toLAWD() {
        // The LAWD callback opens the splash activity again rather than a separate screen.
        goTo(YFSplashActivity.class, null);
    }

    @Override
    public void toMyGift() {
        goTo(GiftReceviceActivity.class, null);
    }
}
