/*
 * Routes a logged-in user after launch. start sends users who already did today's PK straight to
 * afterPKProcess, and everyone else to batch greeting. afterPKProcess picks the main or
 * avatar-upload screen from sex and avatar review state. The after-step callbacks for PK, nickname
 * edit and avatar upload each replace the current screen, then stamp the matching time on the
 * local user and save it on a background thread.
 */
package com.calrolor.main.process;

import android.app.Activity;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IUserController;
import com.app.model.StartProcess;
import com.app.model.form.Form;
import com.app.model.protocol.UserDetailP;
import com.calrolor.main.activity.BatchGreetActivity;
import com.calrolor.main.activity.MainActivity;
import com.calrolor.main.activity.UploadavatarActivity;

public class StartProcessImpl extends StartProcess {
    private IAppController appController = null;
    private IUserController userController = null;

    public StartProcessImpl() {
        appController = ControllerFactory.getAppController();
        userController = ControllerFactory.getUserController();
    }

    @Override
    public void afterRegister(int sex) {
    }

    @Override
    public void afterAnswer(int sex) {
    }

    @Override
    public void afterPK(int sex) {
        // Routing happens first, so navigation does not wait on the save. The PK time is set
        // inside the thread, at the moment it runs.
        afterPKProcess(sex);
        new Thread() {
            public void run() {
                super.run();
                userController.getCurrentLocalUser().setLastGotPKTime(
                        System.currentTimeMillis());
                userController.saveCurrentLocalUser();
            }
        }.start();
    }

    private void afterPKProcess(int sex) {
        // Sex 1 with a failed or missing avatar goes to upload unless an upload already happened
        // today. For example, AvatarFail with isUploadAvatarToday true gives MainActivity, while
        // AvatarNull with false gives UploadavatarActivity.
        if (1 == userController.getCurrentLocalUser().getSex()) {
            if (userController.getCurrentLocalUser().getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail
                    .getValue()
                    || userController.getCurrentLocalUser().getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarNull
                            .getValue()) {
                if (userController.isUploadAvatarToday()) {
                    goTo(MainActivity.class, null);
                } else {
                    goTo(UploadavatarActivity.class, null);
                }
            } else {
                goTo(MainActivity.class, null);
            }
        } else if (0 == userController.getCurrentLocalUser()
                .getSex()) {
            if (userController.getCurrentLocalUser().getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail
                    .getValue()
                    || userController.getCurrentLocalUser().getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarNull
                            .getValue()) {
                if (userController.getCurrentLocalUser()
                        .getLastEditNickNameTime() > 0) {
                    goTo(UploadavatarActivity.class, null);
                } else {
                    goTo(UploadavatarActivity.class, null);
                }
            } else {
                goTo(MainActivity.class, null);
            }
        } else {
            // Any sex value other than 0 or 1 goes to the main screen without an avatar check.
            goTo(MainActivity.class, null);
        }
    }

    @Override
    public void afterEditNickName(int sex) {
        // Same avatar test as afterPKProcess, but without the sex or upload-today checks:
        // AvatarFail or AvatarNull goes to upload, and anything else to main.
        if (userController.getCurrentLocalUser().getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarFail
                .getValue()
                || userController.getCurrentLocalUser().getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarNull
                        .getValue()) {
            goTo(UploadavatarActivity.class, null);
        } else {
            goTo(MainActivity.class, null);
        }
        new Thread() {
            public void run() {
                super.run();
                userController.getCurrentLocalUser().setLastEditNickNameTime(
                        System.currentTimeMillis());
                userController.saveCurrentLocalUser();
            }
        }.start();
    }

    @Override
    public void afterUploadAvatar(int sex) {
        // Always ends at the main screen, then records the upload time in the background.
        goTo(MainActivity.class, null);
        new Thread() {
            public void run() {
                super.run();
                userController.getCurrentLocalUser().setLastUploadAvatarTime(
                        System.currentTimeMillis());
                userController.saveCurrentLocalUser();
            }
        }.start();
    }

    public void goTo(Class<? extends Activity> activity, Form form) {
        // The current activity is captured before goTo and finished after it, so the one finished
        // is the screen on display when the call began.
        Activity act = appController.getCurrentActivity();
        appController.goTo(activity, form, false, -1);
        act.finish();
    }

    @Override
    public boolean start() {
        // Returns true on both paths, since either one navigates away.
        if (userController.isGotPKToady()) {
            afterPKProcess(userController.getCurrentLocalUser().getSex());
        } else {
            goTo(BatchGreetActivity.class, null);
        }
        return true;
    }

    @Override
    public EProcessType getProcessType() {
        return EProcessType.EProcessStart;
    }
}
