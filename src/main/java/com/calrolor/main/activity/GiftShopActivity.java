/*
 * Gift shop screen titled 礼物商店: it binds and starts its widget once, and gives the widget the
 * UIDForm that the calling screen passed in.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.giftwidget.GiftShopWidget;
import com.app.giftwidget.IGiftWidgetView;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class GiftShopActivity extends YFBaseActivity implements IGiftWidgetView {
    GiftShopWidget widget;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("礼物商店");
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {
        // The null check keeps the widget from being looked up and started a second time if the
        // base class calls onCreateWidget again.
        if(widget == null) {
            widget = (GiftShopWidget) findViewById(R.id.widget_giftshop);
            widget.setWidgetView(this);
            widget.start();
        }
        return widget;
    }

    @Override
    public UIDForm getParamForm() {
        UIDForm form = (UIDForm) getParam();
        // With no form passed, the activity starts finishing, but null is still returned, so the
        // widget must cope with a null form.
        if(form == null) {
            finish();
        }
        return form;
    }

    @Override
    public void getDataSuccess() {

    }
}
