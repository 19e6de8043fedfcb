package com.app.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import android.content.Context;
import android.content.pm.PackageManager;

import com.app.model.protocol.UserDetailP;

/** Process-wide state: the app config, the session and the current user. */
public class RuntimeData {
    private static RuntimeData instance = null;

    /** True while a just-registered user runs through the first screens. */
    public boolean whetherNew = false;

    private Context context = null;
    private AppConfig appConfig = null;
    private String version = "";
    /**
     * Null or empty both mean no session; then no sid header is sent.
     */
    private String sid = null;
    /** The same object the user controller hands out as the current local user. */
    private UserDetailP selfData = null;
    /** Kept until the registration is completed. */
    private UserDetailP pre_user = null;
    /** The recommended list reloads on its next resume. */
    private boolean need_refresh = false;

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized RuntimeData getInstance() {
        if (instance == null) {
            instance = new RuntimeData();
        }
        return instance;
    }

    public void init(Context context, AppConfig config) {
        this.context = context;
        this.appConfig = config;
        // The version sent to the server is the manifest's versionName.
        try {
            version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package leaves the version empty rather than failing start-up.
            version = "";
        }
    }

    public Context getContext() {
        return context;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public UserDetailP getSelfData() {
        return selfData;
    }

    public void setSelfData(UserDetailP selfData) {
        this.selfData = selfData;
    }

    public void setPre_user(UserDetailP pre_user) {
        this.pre_user = pre_user;
    }

    public boolean isNeed_refresh() {
        return need_refresh;
    }

    public void setNeed_refresh(boolean need_refresh) {
        this.need_refresh = need_refresh;
    }

    /** The session (once there is one), the client mark and the client version. */
    public Header[] getServerHeader() {
        // Example: with a session the order is sid, xcode, version; before login only xcode and
        // version are sent.
        List<Header> headers = new ArrayList<Header>();
        if (sid != null && sid.length() > 0) {
            headers.add(new BasicHeader("sid", sid));
        }
        // Throws if init has not run, since appConfig is still null.
        headers.add(new BasicHeader("xcode", appConfig.xCode));
        headers.add(new BasicHeader("version", version));
        return headers.toArray(new Header[headers.size()]);
    }
}
