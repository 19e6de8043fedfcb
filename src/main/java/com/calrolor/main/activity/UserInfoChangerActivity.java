/*
 * Single-field editor opened from the profile screen with a StringArrayForm as its parameter. The
 * widget pulls that form through getParamForm, which also sets the title from it. For every mode
 * except NORMAL and CITY, getParamForm adds a save label that calls sendChxData() on the widget.
 * With no parameter the screen finishes and the widget receives null.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.userinfowidget.StringArrayForm;
import com.app.userinfowidget.UserInfoWidget;
import com.app.userinfowidget.changer.IUserInfoChangerWidgetView;
import com.app.userinfowidget.changer.UserInfoChangerWidget;
import com.calrolor.main.R;

/**
 *个人资料选择
 */
public class UserInfoChangerActivity extends YFBaseActivity implements IUserInfoChangerWidgetView {
    private UserInfoChangerWidget changerWidget;

    @Override
    protected BaseWidget onCreateWidget() {
        changerWidget = (UserInfoChangerWidget) findViewById(R.id.userInfoChangerWidget);
        changerWidget.setWidgetView(this);
        changerWidget.start();
        return changerWidget;
    }
    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public StringArrayForm getParamForm() {
        StringArrayForm form = (StringArrayForm) getParam();
        // A missing form closes the screen at once and returns null, so the widget calling
        // getParamForm must cope with a null form.
        if(form==null) {
            finish();
            return null;
        }
        setTitle(form.getTitle());
        // The NORMAL and CITY types get no save button; every other type saves through the widget.
        if (form.getSingleOrMuti()!=UserInfoWidget.NORMAL&&form.getSingleOrMuti()!=UserInfoWidget.CITY){
            setRightText("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changerWidget.sendChxData();
                }
            });
        }
        return form;
    }
}
