package com.app.model;

import com.app.controller.IFunctionRouter;

/** Settings the application fills once at start-up and hands to RuntimeData. */
public class AppConfig {
    /** Encoded; kept as it is. */
    public String ip;
    /** Identifies the client build to the server. */
    public String xCode;
    public String buildAt;
    /** Supported payment SDKs, comma-separated. */
    public String sdks;
    /** Started by the app controller. */
    public Class<?> service;
    public int iconResourceId;
    public String shortcutClassName;
    public Class<?> startActivity;
    public boolean debug;
    public String umengKey;
    public int notificationCount;
    /** -1 means the app icon. */
    public int notificationIcon;
    public IFunctionRouter appFunctionRouter;
    public boolean isSupportGift;
}
