/*
 * Hosts a PKWomanWidget, wrapping each data request in a loading dialog. A Back key press goes to
 * the widget's skip() rather than finishing the activity.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.activity.persenter.Presenter;
import com.app.pkwidget.IPKWidgetView;
import com.app.pkwidget.PKWomanWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class PKWomanActivity extends YFBaseActivity implements IPKWidgetView {

	private PKWomanWidget iWidget;

	@Override
	protected Presenter getPresenter() {
		return null;
	}

	@Override
	protected BaseWidget onCreateWidget() {
		iWidget = (PKWomanWidget) findViewById(R.id.widget_woman_pk);
		iWidget.setWidgetView(this);
		iWidget.start();

		return iWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle(R.string.daily_recommend);

	}

	public void requestDataFinish() {
		super.requestDataFinish();
		// Closes the dialog opened by startRequestData once the request ends.
		hideProgress();
	}

	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.app_data_loading);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back returns true so the system does not also finish the activity. Other keys return
		// false and skip the superclass entirely.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			iWidget.skip();
			result = true;
		}
		return result;
	}
}
