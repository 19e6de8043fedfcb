package com.app.model;

import com.app.controller.IFunctionRouter;

/**
 * Settings the application fills once at start-up and hands to RuntimeData.
 */
public class AppConfig {
    /** Server address as the app ships it (encoded; kept as it is). */
    public String ip;
    /** Identifies the client build to the server. */
    public String xCode;
    public String buildAt;
    /** Supported payment SDKs, comma-separated. */
    public String sdks;
    /** Background service started by the app controller. */
    public Class<?> service;
    public int iconResourceId;
    public String shortcutClassName;
    /** Launcher activity. */
    public Class<?> startActivity;
    public boolean debug;
    public String umengKey;
    /** How many notifications are shown at most. */
    public int notificationCount;
    /** Small notification icon; -1 means the app icon. */
    public int notificationIcon;
    /** App-specific navigation hooks used by the framework. */
    public IFunctionRouter appFunctionRouter;
    public boolean isSupportGift;
}
