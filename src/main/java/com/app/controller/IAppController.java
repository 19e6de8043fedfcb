package com.app.controller;

import android.app.Activity;
import android.content.Intent;

import com.app.model.StartProcess;
import com.app.model.form.Form;
import com.app.model.protocol.SoftVersionP;

/** App-wide state: current screen, start process, data between screens, broadcasts, session. */
public interface IAppController {

    /** Intent extra with the Form goTo hands on (read by getParam). */
    String EXTRA_FORM = "form";

    /**
     * null while no start process runs.
     */
    StartProcess getStartProcess();

    /** null ends the running flow. */
    void setStartProcess(StartProcess process);

    /** BaseActivity registers itself in onResume; may be null. */
    Activity getCurrentActivity();

    void setCurrentActivity(Activity activity);

    /** requestCode >= 0 starts for a result, -1 plainly; isClose finishes this screen too. */
    void goTo(Class<? extends Activity> cls, Form form, boolean isClose, int requestCode);

    /**
     * Per-app navigation, mapped as IFunctionRouter describes.
     */
    IFunctionRouter getFunctionRouter();

    /**
     * Read back with getTempData. YfCheckAnswerPresenter reads "yf_uid".
     */
    void setTempData(String key, Object value);

    /** remove: the value is dropped once read. */
    Object getTempData(String key, boolean remove);

    /** Extras: "tabIndex" switches the main tab, "readMessageCount" refreshes the badge. */
    String getTabChangeAction();

    void sendAppInnerBroadcast(Intent intent);

    String getUserDetailRefreshAction();

    void sendRefreshUserDetailBroadcast();

    /**
     * The count last given to setUnReadMessageCount.
     */
    int getUnReadMessageCount();

    /** Also refreshes the main screen's badge. */
    void setUnReadMessageCount(int count);

    /**
     * Starts the message service that exit stops.
     */
    void startService();

    boolean isNetAvailable();

    /** True while the session is kept, so no login screen is needed. */
    boolean isAutoLogin();

    /** In the background; offers a newer version in a dialog. */
    void startUpdate();

    /** Answers the newer version, or null. */
    void checkUpdate(RequestDataCallback<SoftVersionP> callback);

    void bindPushCID();

    boolean isNewRegister();

    /** Also stops the message service. */
    void exit();
}
