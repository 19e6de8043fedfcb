/*
 * Hosts the phone-binding widget with a title and a finishing back arrow. A progress dialog spans
 * each request, and failures are also shown as bottom toasts. The widget's results arrive as
 * toasts through toastTitle and netUnablePrompt. A successful bind shows its message and closes
 * the screen.
 */
package com.calrolor.main.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.userwidget.bindphone.IUserBindPhoneWidgetView;
import com.app.userwidget.bindphone.UserBindPhoneWidget;
import com.calrolor.main.R;

public class UserBindPhoneActivity extends YFBaseActivity implements
		IUserBindPhoneWidgetView {

	private UserBindPhoneWidget iWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		iWidget = (UserBindPhoneWidget) findViewById(R.id.widget_user_bind_phone);
		iWidget.setWidgetView(this);
		iWidget.start();

		setTitle(R.string.string_user_set_title_mobile);
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		return iWidget;
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		// Shows the check-number message with true as the second showProgress argument, and
		// requestDataFinish hides it.
		showProgress(R.string.string_user_get_phone_check_num, true);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	public void requestDataFail(String msg) {
		super.requestDataFail(msg);
		// After the superclass handles the failure, the message is also shown at the bottom of the
		// screen.
		showToastBottom(msg);
	}

	@Override
	protected Presenter getPresenter() {
		return null;
	}

	@Override
	public void toastTitle(boolean success) {

		// The boolean picks between the fixed success and error resources. No message text comes
		// from the widget here.
		if (success) {
			showToast(R.string.string_user_phone_success);
		} else {
			showToast(R.string.string_user_phone_error);
		}

	}

	@Override
	public void netUnablePrompt() {
		super.netUnablePrompt();
		// Adds a network-error toast after the superclass's own prompt.
		showToast(R.string.string_user_net_error);
	}

	@Override
	public void bindSuccess(String msg) {
		// The toast is shown before finish(), and a toast stays visible after its activity closes.
		showToast(msg);
		finish();
	}

}
