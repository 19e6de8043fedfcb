/*
 * Gates a male user's first chat behind profile setup steps. start checks the locally stored user:
 * if no nickname edit is recorded it opens the nickname screen. Otherwise, if there is no avatar
 * and no recorded upload, it opens the avatar screen and clears the app's start process. The
 * after-step callbacks advance the flow and stamp times on the local user, saving on a background
 * thread. canMessage combines sex, those timestamps, avatar state, monthly membership and balance
 * into a yes or no.
 */
package com.calrolor.main.process;

import android.app.Activity;

import com.app.controller.ControllerFactory;
import com.app.controller.IAppController;
import com.app.controller.IUserController;
import com.app.model.StartProcess;
import com.app.model.form.Form;
import com.app.model.protocol.UserDetailP;
import com.calrolor.main.activity.UploadavatarActivity;
import com.calrolor.main.activity.UserChangeNicknameActivity;

public class ChatProcessImpl extends StartProcess {
    private IUserController userController = null;
    private IAppController appController = null;

    public ChatProcessImpl() {
        userController = ControllerFactory.getUserController();
        appController = ControllerFactory.getAppController();
    }

    @Override
    public void afterRegister(int sex) {

    }

    @Override
    public void afterAnswer(int sex) {

    }

    @Override
    public void afterPK(int sex) {

    }

    @Override
    public void afterEditNickName(int sex) {
        // Goes to avatar upload only when the avatar state is AvatarNull and no upload was ever
        // recorded (time 0). The upload time is stamped right away, so this in-memory check no
        // longer passes afterwards.
        if (userController.getCurrentLocalUser().getAvatar_auth() == UserDetailP.AVATAR_AUTH.AvatarNull.getValue()
                && userController.getCurrentLocalUser()
                        .getLastUploadAvatarTime() == 0) {
            goTo(UploadavatarActivity.class, null, true);
            appController.setStartProcess(null);
            userController.getCurrentLocalUser().setLastUploadAvatarTime(
                    System.currentTimeMillis());
        } else {
            appController.getCurrentActivity().finish();
        }
        // The nickname time is set on the calling thread, but the save to storage runs on a new
        // thread, so the write may finish after this method returns.
        userController.getCurrentLocalUser().setLastEditNickNameTime(
                System.currentTimeMillis());
        new Thread() {
            public void run() {
                super.run();
                userController.saveCurrentLocalUser();
            }
        }.start();
    }

    @Override
    public void afterUploadAvatar(int sex) {
        appController.getCurrentActivity().finish();
    }

    @Override
    public boolean start() {
        // Only sex value 1 enters the checks; any other value returns false, so no setup screen is
        // shown.
        if (userController.getCurrentLocalUser().getSex() == 1) {

            // 先检查用户
            // 1.是否已经修改过昵称
            // 2.是否有头像
            // 3.是否已经上传过头像
            if (userController.getCurrentLocalUser()
                    .getLastEditNickNameTime() == 0) {
                goTo(UserChangeNicknameActivity.class, null, false);
                return true;
            } else if (!userController.getCurrentLocalUser().isHasAvatar()
                    && userController.getCurrentLocalUser()
                            .getLastUploadAvatarTime() == 0) {
                goTo(UploadavatarActivity.class, null, false);
                // Clearing the start process and stamping the upload time before the user actually
                // uploads keeps this prompt from being repeated on later checks.
                appController.setStartProcess(null);
                saveAvatarTime();
                return true;
            }
        }
        return false;
    }

    @Override
    public EProcessType getProcessType() {
        return EProcessType.EProcessMaleChat;
    }

    public void goTo(Class<? extends Activity> activity, Form form,
            boolean isClose) {
        appController.goTo(activity, form, isClose, -1);
    }

    private void saveAvatarTime() {
        // Both setting and saving the upload time happen on the new thread, so the stamp reflects
        // when the thread ran, not when start was called.
        new Thread() {
            public void run() {
                super.run();
                userController.getCurrentLocalUser().setLastUploadAvatarTime(
                        System.currentTimeMillis());
                userController.saveCurrentLocalUser();
            };

        }.start();
    }

    @Override
    public boolean canMessage() {
        // Returns false only when all five conditions hold. For example, sex 1 with no nickname
        // edit (time 0), not monthly and money 0 gives false. Sex 1 with both times set gives true
        // even when avatar_auth is -1, and sex 0, a monthly user or money above 0 always gives
        // true.
        boolean s = true;
        // 付费用户（包月或有余额）直接聊天
        if ((userController.getCurrentLocalUser().getSex() != 1
                || userController.getCurrentLocalUser()
                        .getLastEditNickNameTime() == 0
                || userController.getCurrentLocalUser()
                        .getLastUploadAvatarTime() == 0)
                && userController.getCurrentLocalUser().getSex() != 0
                && (userController.getCurrentLocalUser().getLastEditNickNameTime() == 0
                        || userController.getCurrentLocalUser().getAvatar_auth() == -1)
                && !userController.getCurrentLocalUser().getMonthly()
                && userController.getCurrentLocalUser().getMoney() <= 0) {
            s = false;
        }
        return s;
    }
}
