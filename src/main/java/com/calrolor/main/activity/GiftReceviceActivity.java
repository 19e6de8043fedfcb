/*
 * Received-gifts screen titled 我的礼物: it binds the gift-receive widget to itself and starts it.
 * When the widget asks for the gift shop for a user id, that id is wrapped in a UIDForm and passed
 * on.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.giftreceive.GiftReceiveWidget;
import com.app.giftreceive.IGiftReceiveWidgetView;
import com.app.model.form.UIDForm;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/**
 * 礼物接收
 *
 */
public class GiftReceviceActivity extends YFBaseActivity implements IGiftReceiveWidgetView {

    GiftReceiveWidget widget;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("我的礼物");
        // The left back button only closes this screen.
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {
        widget = (GiftReceiveWidget) findViewById(R.id.widget_giftreceive);
        widget.setWidgetView(this);
        widget.start();
        return widget;
    }

    @Override
    public void goGiftShop(String uid) {
        // GiftShopActivity reads this form back through getParam, so the uid has to be set before
        // goTo.
        UIDForm form = new UIDForm();
        form.setUid(uid);
        goTo(GiftShopActivity.class, form);
    }

}
