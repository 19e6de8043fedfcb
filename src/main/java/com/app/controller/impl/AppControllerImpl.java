/*
 * Holds app-wide state that screens share: the start process, the current activity, a temporary
 * key-value store and the unread message count. It starts screens, in-app broadcasts, the
 * background service and update checks through the application context from RuntimeData. goTo
 * starts from the current activity when one is set. Otherwise it falls back on that context.
 * setUnReadMessageCount broadcasts the tab-change action only when the count really changes.
 * checkUpdate passes its callback a version only when the server lists downloads, and startUpdate
 * turns that into the new-version dialog.
 */
package com.app.controller.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import android.support.v4.content.LocalBroadcastManager;

import com.app.controller.IAppController;
import com.app.controller.IFunctionRouter;
import com.app.controller.RequestDataCallback;
import com.app.model.ActivityManager;
import com.app.model.RuntimeData;
import com.app.model.StartProcess;
import com.app.model.form.Form;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.SoftVersionP;
import com.app.util.SPManager;
import com.app.widget.DialogBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Broadcasts go through LocalBroadcastManager. */
public class AppControllerImpl implements IAppController {

    /**
     * Returned by getTabChangeAction and sent, with a "readMessageCount" extra, whenever the
     * unread count changes. Receivers must register for exactly this string.
     */
    private static final String ACTION_TAB_CHANGE = "com.app.action.TAB_CHANGE";
    private static final String ACTION_REFRESH_USER_DETAIL = "com.app.action.REFRESH_USER_DETAIL";
    /** This installation's push client id, made once and kept. */
    private static final String KEY_PUSH_CID = "push_cid";

    /**
     * Read by isNewRegister; null means no start process has been set.
     */
    private StartProcess startProcess = null;
    /**
     * Set by callers through setCurrentActivity. goTo and exit read it, and goTo falls back on the
     * application context while it is null.
     */
    private Activity currentActivity = null;
    /**
     * Shared by every caller of setTempData and getTempData, which lock on the map itself.
     */
    private final Map<String, Object> tempData = new HashMap<String, Object>();
    /**
     * Starts at 0, so a first setUnReadMessageCount(0) sends no broadcast.
     */
    private int unReadMessageCount = 0;

    private Context context() {
        return RuntimeData.getInstance().getContext();
    }

    @Override
    public StartProcess getStartProcess() {
        return startProcess;
    }

    @Override
    public void setStartProcess(StartProcess process) {
        startProcess = process;
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** With no current screen (a push while none is open) starts from the application. */
    @Override
    public void goTo(Class<? extends Activity> cls, Form form, boolean isClose, int requestCode) {
        Activity current = currentActivity;
        // Built against the current screen when there is one, so the new screen joins its task.
        Intent intent = new Intent(current != null ? current : context(), cls);
        if (form != null) {
            intent.putExtra(EXTRA_FORM, form);
        }
        if (current == null) {
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity
            // context. On this path requestCode and isClose are ignored.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context().startActivity(intent);
            return;
        }
        // A negative code, such as the -1 FunctionRouterImpl passes, starts the screen without
        // asking for a result.
        if (requestCode >= 0) {
            current.startActivityForResult(intent, requestCode);
        } else {
            current.startActivity(intent);
        }
        if (isClose) {
            // Runs after the start call, so the new screen is already launching when the old one
            // closes.
            current.finish();
        }
    }

    @Override
    public IFunctionRouter getFunctionRouter() {
        return RuntimeData.getInstance().getAppConfig().appFunctionRouter;
    }

    @Override
    public void setTempData(String key, Object value) {
        synchronized (tempData) {
            tempData.put(key, value);
        }
    }

    @Override
    public Object getTempData(String key, boolean remove) {
        synchronized (tempData) {
            // With remove true the value is taken out, so it can be read only once. A missing key
            // gives null either way.
            return remove ? tempData.remove(key) : tempData.get(key);
        }
    }

    @Override
    public String getTabChangeAction() {
        return ACTION_TAB_CHANGE;
    }

    @Override
    public void sendAppInnerBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
    }

    @Override
    public String getUserDetailRefreshAction() {
        return ACTION_REFRESH_USER_DETAIL;
    }

    @Override
    public void sendRefreshUserDetailBroadcast() {
        sendAppInnerBroadcast(new Intent(ACTION_REFRESH_USER_DETAIL));
    }

    @Override
    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    @Override
    public void setUnReadMessageCount(int count) {
        // An unchanged count returns early. For example, setting 3 and then 3 again broadcasts
        // only once.
        if (count == unReadMessageCount) {
            return;
        }
        unReadMessageCount = count;
        Intent intent = new Intent(ACTION_TAB_CHANGE);
        // Listeners read the new count from this extra instead of calling back into the
        // controller.
        intent.putExtra("readMessageCount", count);
        sendAppInnerBroadcast(intent);
    }

    @Override
    public void startService() {
        context().startService(new Intent(context(), RuntimeData.getInstance().getAppConfig().service));
    }

    @Override
    public boolean isNetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, which counts as unavailable.
        return info != null && info.isConnected();
    }

    @Override
    public boolean isAutoLogin() {
        // Only checks that a session id is stored; the server is not asked whether it is still
        // valid.
        return !TextUtils.isEmpty(RuntimeData.getInstance().getSid());
    }

    @Override
    public void startUpdate() {
        checkUpdate(new RequestDataCallback<SoftVersionP>() {
            @Override
            public void dataCallback(SoftVersionP version) {
                // Null covers both a failed request and no newer version, so neither shows a
                // dialog.
                if (version != null) {
                    DialogBuilder.Instance().showNewVersionTipDialog(AppControllerImpl.this, version);
                }
            }
        });
    }

    @Override
    public void checkUpdate(final RequestDataCallback<SoftVersionP> callback) {
        ServerApi.get("/app/version", ServerApi.params(), SoftVersionP.class, new RequestDataCallback<SoftVersionP>() {
            @Override
            public void dataCallback(SoftVersionP version) {
                // An answer without download URLs means this build is the newest.
                boolean newer = version != null && version.getError() == BaseProtocol.Error.ErrorNone.getValue()
                        && version.getSofts() != null && !version.getSofts().isEmpty();
                // For example, an answer with no error but an empty softs list reaches the
                // callback as null.
                callback.dataCallback(newer ? version : null);
            }
        });
    }

    @Override
    public void bindPushCID() {
        String cid = SPManager.getInstance().getString(KEY_PUSH_CID, "");
        // The empty default means no id has been stored yet. A new random id is made and saved, so
        // later binds reuse it.
        if (cid.length() == 0) {
            cid = UUID.randomUUID().toString();
            SPManager.getInstance().putString(KEY_PUSH_CID, cid);
        }
        // The null callback means the answer is dropped.
        ServerApi.post("/users/bind_push", ServerApi.params("cid", cid), BaseProtocol.class, null);
    }

    @Override
    public boolean isNewRegister() {
        return startProcess != null && startProcess.getProcessType() == StartProcess.EProcessType.EProcessRegister;
    }

    @Override
    public void exit() {
        // Tracked activities are finished first. Then the current one is finished in case it was
        // not tracked, and finally the service is stopped.
        ActivityManager.getInstance().finishAllActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        }
        context().stopService(new Intent(context(), RuntimeData.getInstance().getAppConfig().service));
    }
}
