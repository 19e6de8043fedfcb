package com.app.controller;

import android.app.Activity;
import android.content.Intent;

import com.app.model.StartProcess;
import com.app.model.form.Form;
import com.app.model.protocol.SoftVersionP;

/**
 * App-wide state and navigation: the current screen, the running start process, data handed
 * between screens, in-app broadcasts and the app's session with the server.
 */
public interface IAppController {

    /** Intent extra under which goTo hands the Form to the next screen (read by getParam). */
    String EXTRA_FORM = "form";

    StartProcess getStartProcess();

    /** null ends the running flow. */
    void setStartProcess(StartProcess process);

    /** The screen last resumed (BaseActivity registers itself in onResume); may be null. */
    Activity getCurrentActivity();

    void setCurrentActivity(Activity activity);

    /**
     * Opens cls with form (may be null). isClose finishes the current screen as well; a
     * requestCode of 0 or more starts it for a result, -1 plainly.
     */
    void goTo(Class<? extends Activity> cls, Form form, boolean isClose, int requestCode);

    IFunctionRouter getFunctionRouter();

    void setTempData(String key, Object value);

    /** remove: the value is dropped once read. */
    Object getTempData(String key, boolean remove);

    /** Local broadcast action that switches the main tab ("tabIndex") or refreshes the unread
     * badge ("readMessageCount"). */
    String getTabChangeAction();

    /** Sends an in-app (local) broadcast. */
    void sendAppInnerBroadcast(Intent intent);

    String getUserDetailRefreshAction();

    void sendRefreshUserDetailBroadcast();

    int getUnReadMessageCount();

    /** Keeps the count and tells the main screen's badge (tab-change action, "readMessageCount"). */
    void setUnReadMessageCount(int count);

    /** Starts the app's message service (AppConfig.service). */
    void startService();

    boolean isNetAvailable();

    /** True while the logged-in user's session is kept, so no login screen is needed. */
    boolean isAutoLogin();

    /** Asks the server for a newer version in the background and offers it in a dialog. */
    void startUpdate();

    /** The same question, answered to the callback: the newer version, or null. */
    void checkUpdate(RequestDataCallback<SoftVersionP> callback);

    /** Tells the server this device's push client id for the logged-in user. */
    void bindPushCID();

    /** True while the registration flow runs. */
    boolean isNewRegister();

    /** Closes every screen and stops the message service. */
    void exit();
}
