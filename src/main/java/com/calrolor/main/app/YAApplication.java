/*
 * Builds the shared AppConfig when the process starts. It copies the APPConst values, adds this
 * app's service, launcher icon, splash screen and function router, and passes the result with the
 * application context to RuntimeData.
 */
package com.calrolor.main.app;

import android.app.Application;

import com.app.model.AppConfig;
import com.app.model.RuntimeData;
import com.calrolor.main.R;
import com.calrolor.main.SplashActivity;

public class YAApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig config = new AppConfig();
		config.ip = APPConst.IP;
		config.xCode = APPConst.XCODE;
		config.buildAt = APPConst.BUILD_AT;
		config.sdks = APPConst.SDKS;
		config.service = YAService.class;
		config.iconResourceId = R.drawable.ic_launcher;
		config.shortcutClassName = SplashActivity.class.getName();
		config.startActivity = SplashActivity.class;
		config.debug = APPConst.DEBUG;
		config.umengKey = APPConst.UMENG_KEY;
		config.notificationCount = APPConst.NOTIFICATION_COUNT;
		config.notificationIcon = APPConst.NOTIFICATION_ICON;
		config.appFunctionRouter = new YAFunctionRouterImpl();
		config.isSupportGift = APPConst.isSupportGift;
		// Init runs last, after every field has been set, so RuntimeData receives a complete
		// config.
		RuntimeData.getInstance().init(getApplicationContext(), config);
	}
}
