/*
 * Drives a newly registered user through fixed screens: mobile registration, avatar upload and
 * batch greeting. After the hello-voice step comes a PK screen chosen by sex, and finally the main
 * screen. Each step is a callback that replaces the current activity with the next one. start
 * jumps straight to avatar upload, and registering marks RuntimeData as holding a new user.
 */
package com.calrolor.main.process;

import android.app.Activity;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IUserController;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.form.Form;
import com.calrolor.main.activity.BatchGreetActivity;
import com.calrolor.main.activity.MainActivity;
import com.calrolor.main.activity.MobileRegistActivity;
import com.calrolor.main.activity.PKManActivity;
import com.calrolor.main.activity.PKWomanActivity;
import com.calrolor.main.activity.UploadavatarActivity;

public class RegisterProcessImpl extends StartProcess {
    private IAppController appController = null;
    private IUserController userController = null;

    public RegisterProcessImpl() {
        appController = ControllerFactory.getAppController();
        userController = ControllerFactory.getUserController();
    }

    @Override
    public void afterRegister(int sex) {
        // 注册成功
        goTo(MobileRegistActivity.class, null);
        RuntimeData.getInstance().whetherNew = true;
    }

    public void goTo(Class<? extends Activity> activity, Form form) {
        // The current activity is read before navigating and finished afterwards, so the one
        // closed is the screen that was shown when the step completed.
        Activity act = appController.getCurrentActivity();
        appController.goTo(activity, form, false, -1);
        act.finish();
    }

    @Override
    public void afterAnswer(int sex) {
        // 回答完所有问题，跳转至上传头像页面
        goTo(UploadavatarActivity.class, null);
    }

    @Override
    public void afterPK(int sex) {
        // PK完成，跳转至主页
        goTo(MainActivity.class, null);
        // The PK time is stamped and saved off the calling thread after the main screen has
        // already been requested.
        new Thread() {
            public void run() {
                super.run();
                userController.getCurrentLocalUser().setLastGotPKTime(
                        System.currentTimeMillis());
                userController.saveCurrentLocalUser();
            }
        }.start();
    }

    @Override
    public void afterUploadAvatar(int sex) {
        // 上传头像之后，跳转至批量打招呼页面
        goTo(BatchGreetActivity.class, null);
    }

    @Override
    public boolean start() {
        goTo(UploadavatarActivity.class, null);
        return true;
    }

    @Override
    public EProcessType getProcessType() {
        return EProcessType.EProcessRegister;
    }

    @Override
    public void afterMobileRegister(int sex) {
        goTo(UploadavatarActivity.class, null);
    }

    @Override
    public void afterHelloVoice() {
        super.afterHelloVoice();
        // 按性别进入匹配页面
        if (userController.getCurrentLocalUser().getSex() == 0) {
            goTo(PKWomanActivity.class, null);
        } else {
            goTo(PKManActivity.class, null);
        }
    }
}
