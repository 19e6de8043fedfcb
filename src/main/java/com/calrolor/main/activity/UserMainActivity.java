/*
 * Personal-centre screen built on CameraActivity that hosts the user-main widget next to an
 * advertising widget. onCreateContent registers this activity with the shared ActivityManager.
 * onCreateWidget starts the main widget, registers and starts the ad widget, then requests the ad
 * for the PROFILE position. Photo requests from the widget go through the inherited takePicture
 * with CropActivity and a final argument of 0, and the result goes to the widget's callback. Most
 * navigation callbacks are empty; only toMyAttention opens another screen.
 */
package com.calrolor.main.activity;

import android.os.Bundle;

import com.app.activity.CameraActivity;
import com.app.activity.CropActivity;
import com.app.adwidget.ADWidget;
import com.app.controller.RequestDataCallback;
import com.app.model.ActivityManager;
import com.app.model.protocol.bean.ADB;
import com.app.ui.BaseWidget;
import com.app.userwidget.IUserMainWidgetView;
import com.app.userwidget.UserMainWidget;
import com.calrolor.main.R;

/**
 * 个人中心
 *
 */
public class UserMainActivity extends CameraActivity implements IUserMainWidgetView {
    private ADWidget adWidget;
    private UserMainWidget iWidget = null;


    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void addViewAction() {
        super.addViewAction();
    }

    @Override
    protected BaseWidget onCreateWidget() {
        iWidget = (UserMainWidget)findViewById(R.id.user_widget_view);
        iWidget.setWidgetView(this);
        iWidget.start();
        adWidget=(ADWidget)findViewById(R.id.widget_ad);
        // Only iWidget is returned to the base class, so the ad widget has to be registered here
        // on its own before it is started.
        registerWidget(adWidget);
        adWidget.start();
        adWidget.getAD(ADB.ADPosition.PROFILE);
        return iWidget;
    }




    @Override
    public void netUnablePrompt() {
        super.netUnablePrompt();
        showToast(R.string.string_user_net_error);
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        hideProgress();
    }


    @Override
    public void hivoice() {

    }

    @Override
    public void toMyGifts() {

    }

    @Override
    public void toYFZS() {

    }

    @Override
    public void toMyAttention() {
        goTo(MyConcernedActivity.class,null);
    }


    @Override
    public void takePicture(RequestDataCallback<String> callback) {
        takePicture(callback, CropActivity.class, 0);
    }


    @Override
    protected void refreshData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
