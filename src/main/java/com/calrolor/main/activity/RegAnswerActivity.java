/*
 * Hosts the RegAnswerWidget and shows a progress message while its requests run. Both the
 * title-bar back arrow and the hardware Back key call the widget's skip() instead of finishing
 * directly. Leaving this screen is therefore whatever skip() does.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.reganswerwidget.IRegAnswerWidgetView;
import com.app.reganswerwidget.RegAnswerWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class RegAnswerActivity extends YFBaseActivity implements
		IRegAnswerWidgetView {

	private RegAnswerWidget iWidget;

	@Override
	public void startRequestData() {
		super.startRequestData();
		// The phone-check-number message is shown for the whole request and hidden in
		// requestDataFinish.
		showProgress(R.string.string_user_get_phone_check_num);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();
	}

	@Override
	protected Presenter getPresenter() {
		return null;
	}

	@Override
	protected BaseWidget onCreateWidget() {
		iWidget = (RegAnswerWidget) findViewById(R.id.widget_register_answer);
		iWidget.setWidgetView(this);
		iWidget.start();

		return iWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.app_name);
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();

		// The back arrow is routed to skip(), matching onKeyDown, so both exits take the same
		// path.
		this.setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				iWidget.skip();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed with true. Any other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 iWidget.skip();
			result = true;
		}
		return result;
	}

}
