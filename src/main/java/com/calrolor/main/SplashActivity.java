/*
 * Launch screen. Unless the activity was only brought to the front, it shows the start layout,
 * waits 1.5 seconds, then gives a RunProcessImpl start process to the app controller and starts
 * it. A user-details request is also sent at once, and its result is ignored. Any key press closes
 * the screen.
 */
package com.calrolor.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.ui.BaseActivity;
import com.calrolor.main.process.RunProcessImpl;

public class SplashActivity extends BaseActivity{

    /**
     * True when onCreateContent has already closed this screen, so onAfterCreate skips its startup
     * work. The method finish() with the same name is a separate member.
     */
    private boolean finish = false;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        if((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            this.finish();
            finish = true;
        }
        else {
            setContentView(R.layout.activity_start);
        }
    }

    @Override
    protected void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        if (finish) {
            return;
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                StartProcess process = new RunProcessImpl();
                ControllerFactory.getAppController().setStartProcess(process);
                process.start();
            }
        }, 1500);
        ControllerFactory.getUserController().getUserDetails(new RequestDataCallback<Boolean>() {

            @Override
            public void dataCallback(Boolean isSuccess) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        finish();
        return true;
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }
}
