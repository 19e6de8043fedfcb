/*
 * Hosts the account settings widget with a title and a back arrow that finishes the activity. A
 * saving progress dialog spans each request. Binding a phone opens UserBindPhoneActivity, and
 * changing the password goes through the app controller's function router.
 */
package com.calrolor.main.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.ui.BaseWidget;
import com.app.usersettingwidget.account.IUserSettingAccountWidgetView;
import com.app.usersettingwidget.account.UserSettingAccountWidget;
import com.calrolor.main.R;

public class UserAccountActivity extends YFBaseActivity implements
		IUserSettingAccountWidgetView {

	private UserSettingAccountWidget iwidget;

	@Override
	protected BaseWidget onCreateWidget() {
		iwidget = (UserSettingAccountWidget) findViewById(R.id.user_setting_account_widget);
		iwidget.setWidgetView(this);
		iwidget.start();

		setTitle(R.string.string_user_set_title_account);
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return iwidget;
	}

	@Override
	protected Presenter getPresenter() {
		return null;
	}

	/**
	 * Adds nothing beyond the superclass's failure handling.
	 */
	public void requestDataFail(String msg) {
		super.requestDataFail(msg);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		// Shows the saving message with true as the second showProgress argument, unlike the
		// single-argument calls in other activities.
		showProgress(R.string.string_user_saving, true);
	}

	@Override
	public void toBindPhone() {
		goTo(UserBindPhoneActivity.class, null);
	}

	@Override
	public void toAmendPassword() {
		// The password change goes through the shared function router rather than a direct goTo.
		ControllerFactory.getAppController().getFunctionRouter().changePassword();
	}

}
