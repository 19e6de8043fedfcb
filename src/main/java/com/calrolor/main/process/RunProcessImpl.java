/*
 * Decides the first screen at launch. startProcess starts the service, checks network, login and
 * auto-login, then posts one of three message codes to a Handler. The Handler either opens login,
 * runs the netUnable fallback, or installs and starts a StartProcessImpl. afterTransitionPage
 * repeats the same check.
 */
package com.calrolor.main.process;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.form.Form;
import com.calrolor.main.activity.LoginActivity;
import com.calrolor.main.activity.RegisterActivity;

public class RunProcessImpl extends StartProcess {

    private IAppController appController = null;
    private IUserController userController = null;
    private Handler handler = null;
    private final int MSG_LOGIN = 0;
    private final int MSG_START = 1;
    private final int MSG_NET_UNABLE = 2;

    public RunProcessImpl() {
        appController = ControllerFactory.getAppController();
        userController = ControllerFactory.getUserController();
        // The no-argument Handler binds to the Looper of the thread that builds this object. Every
        // navigation below therefore runs on that thread, even if the user-details callback is
        // delivered on another one.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_LOGIN:
                        goTo(LoginActivity.class, null);
                        break;
                    case MSG_START:
                        StartProcess process = new StartProcessImpl();
                        // The new process is registered with the controller before start() runs,
                        // so callbacks made during its flow reach it.
                        appController.setStartProcess(process);
                        process.start();
                        break;
                    case MSG_NET_UNABLE:
                        netUnable();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public boolean start() {
        startProcess();
        // Returns false even though startProcess has already posted a navigation message.
        return false;

    }

    @Override
    public EProcessType getProcessType() {
        return EProcessType.EProcessRun;
    }

    public void goTo(Class<? extends Activity> activity, Form form) {
        Activity act = appController.getCurrentActivity();
        appController.goTo(activity, form, false, -1);
        act.finish();
    }

    private void startProcess() {
        appController.startService();
        if (appController.isNetAvailable()) {
            if (userController.isLogin()) {
                if (appController.isAutoLogin()) {
                    // A null age in the cached self data triggers a user-details fetch first.
                    // MSG_START is then sent whatever the Boolean result is.
                    if (RuntimeData.getInstance().getSelfData().getAge() == null) {
                        userController
                                .getUserDetails(new RequestDataCallback<Boolean>() {

                                    @Override
                                    public void dataCallback(Boolean result) {
                                        handler.sendEmptyMessage(MSG_START);
                                    }
                                });
                    } else {
                        handler.sendEmptyMessage(MSG_START);
                    }
                } else {
                    handler.sendEmptyMessage(MSG_LOGIN);
                }
            } else {
                // When isLogin is false, the same MSG_NET_UNABLE code is sent as when the network
                // is down.
                handler.sendEmptyMessage(MSG_NET_UNABLE);
            }
        } else {
            handler.sendEmptyMessage(MSG_NET_UNABLE);
        }
    }

    private void netUnable() {
        // Any stored local user leads to login; an empty list leads to registration.
        if (userController.getLocalUsers().size() > 0) {
            goTo(LoginActivity.class, null);
        } else {
            goTo(RegisterActivity.class, null);
        }
    }

    @Override
    public void afterTransitionPage() {
        startProcess();
    }
}
