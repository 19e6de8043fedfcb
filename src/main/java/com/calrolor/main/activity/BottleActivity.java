/*
 * Drift-bottle screen. It titles the bar, adds a back button that closes the activity, and starts
 * the bottle widget with this activity as its callback. Widget messages are turned into toasts.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.bottle.BottleWidget;
import com.app.bottle.IBottleWidgetView;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/**
 * 漂流瓶 类
 * 
 */
public class BottleActivity extends YFBaseActivity implements IBottleWidgetView {
    BottleWidget widget;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("漂流瓶");
        showLeftBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {
        widget = (BottleWidget) findViewById(R.id.widget_bottle);
        widget.setWidgetView(this);
        widget.start();
        return widget;
    }

    @Override
    public void back() {

    }

    @Override
    public void backMsg(String msg) {
        // Widget messages are shown as they are, with no fallback text for empty ones.
        showToast(msg);
    }

}
