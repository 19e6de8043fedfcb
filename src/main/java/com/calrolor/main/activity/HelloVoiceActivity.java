/*
 * Voice greeting step: it binds and starts the hello-voice widget. The right title button is
 * labelled from RuntimeData's whetherNew flag, 跳过 for a new user and 保存 otherwise, and each press
 * calls the widget's jump. The Back key and the first left button both go to the widget's skip.
 * The widget can relabel the right button later through changeRightText.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.hellovoice.HelloVoiceWidget;
import com.app.hellovoice.IHelloVoiceWidgetView;
import com.app.model.RuntimeData;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/**
 * 邂逅语音
 *
 */
public class HelloVoiceActivity extends YFBaseActivity implements IHelloVoiceWidgetView {

    HelloVoiceWidget widget;
    /**
     * This label is set in onCreateWidget and read in addViewAction, so the base class has to
     * create the widget before it adds the view actions, or the label is still null.
     */
    private String rightText;

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("语音招呼");
        showLeftBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip();
            }
        });
    }

    @Override
    protected BaseWidget onCreateWidget() {
        widget = (HelloVoiceWidget) findViewById(R.id.helloVoiceWidget);
        widget.setWidgetView(this);
        widget.start();
        // whetherNew is read again in onResume, so both checks rely on the same runtime flag.
        if(RuntimeData.getInstance().whetherNew) {
            rightText = "跳过";
        } else {
            rightText = "保存";
        }
        return widget;
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
        this.setRightText(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widget.jump();
            }
        });
    }

    /**
     * A returning user's back arrow closes the screen; a new user's, set in onAfterCreate, goes to
     * the widget's skip like Back, so he cannot leave the step except through the widget.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!RuntimeData.getInstance().whetherNew) {
            setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void skip() {
        widget.skip();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Every Back press goes to the widget and is consumed. Any other key returns false
            // without reaching super.
            widget.skip();
            result = true;
        }
        return result;
    }

    @Override
    public void changeRightText(String text) {
        rightText = text;
        // A new listener is installed each time, and it still calls jump, so only the label
        // changes.
        this.setRightText(rightText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widget.jump();
            }
        });
    }
}
