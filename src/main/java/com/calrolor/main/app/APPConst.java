/*
 * Holds mutable static settings that the application class copies into its AppConfig at startup,
 * so changing a value here only takes effect if it happens before that copy is made.
 */
package com.calrolor.main.app;

public class APPConst {
    /** 是否是debug模式 */
    public static boolean DEBUG = true;
    /** app的标识，标识客户端来源 */
    public static String XCODE = "calrolor";
    /** app打包时间 */
    public static String BUILD_AT = "";
    /** application的IP */
    public static String IP = "aHR0cDovL2FwaTEuMzY1eWYuY29t";
    /** 友盟key */
    public static String UMENG_KEY = "YOUR_UMENG_KEY";
    /** 所支持的SDK，多个SDK用逗号分开 */
    public static String SDKS = "weixin,alipay";
    /** 默认通知显示个数 */
    public static int NOTIFICATION_COUNT = 2;
    /** 是否支持送礼物功能 */
    public static boolean isSupportGift = true;
    /** 通知栏上小图标 */
    public static int NOTIFICATION_ICON = -1;
}
