/*
 * Followed-friends screen. It starts the concerned widget with this activity as its view, adds a
 * back arrow that closes the screen and a refresh icon that reloads the widget. A progress
 * indicator shows from the start of each data request until that request finishes.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.concernedwidget.ConcernedWidget;
import com.app.concernedwidget.IConcernedWidgetView;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

/**
 * 
 * 朋友关注
 * 
 */
public class ConcernedActivity extends YFBaseActivity implements
        IConcernedWidgetView {

    public ConcernedWidget iwidget;

    @Override
    protected BaseWidget onCreateWidget() {
        iwidget = (ConcernedWidget) findViewById(R.id.concerned_widget);
        iwidget.setWidgetView(this);
        iwidget.start();
        return iwidget;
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
        setRightPic(R.drawable.refresh, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Refresh reloads through the widget without recreating the activity.
                iwidget.refresh();
            }
        });
        setTitle(R.string.concerned_title);
    }

    @Override
    public void visite(String uid) {

    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        // The progress indicator appears after the superclass handling and is hidden again in
        // requestDataFinish.
        showProgress(R.string.string_user_get_phone_check_num, true);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }

    @Override
    public void requestDataFail(String message) {
        super.requestDataFail(message);
    }
}
