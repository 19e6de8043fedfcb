/*
 * Hosts the RegisterWidget, supplies RegisterProcessImpl as its start process and reports
 * registration results as bottom toasts. A progress dialog spans each request from
 * startRequestData to requestDataFinish. regSuccess and regFail also hide it. toLogin opens
 * LoginActivity.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.YFBaseActivity;
import com.app.model.StartProcess;
import com.app.register.IRegisterWidgetView;
import com.app.register.RegisterWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;
import com.calrolor.main.process.RegisterProcessImpl;

public class RegisterActivity extends YFBaseActivity implements
		IRegisterWidgetView {

	RegisterWidget iwidget;

	protected void onCreateContent(Bundle savedInstanceState) {
		super.onCreateContent(savedInstanceState);
		setTitle(R.string.reg_title);

	}

	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		// netUnable() runs right after creation, without any connectivity check here.
		netUnable();
	}

	@Override
	protected void addViewAction() {
		super.addViewAction();

	}

	@Override
	protected BaseWidget onCreateWidget() {
		iwidget = (RegisterWidget) findViewById(R.id.widget_register);
		iwidget.setWidgetView(this);
		iwidget.start();
		return iwidget;
	}

	@Override
	public void regSuccess(String msg) {
		// The message from the widget is shown as is, then any open progress dialog is dismissed.
		showToastBottom(msg);
		hideProgress();
	}

	@Override
	public void regFail(String msg) {
		showToastBottom(msg);
		hideProgress();
	}

	@Override
	public StartProcess getStartProcess() {
		// A fresh RegisterProcessImpl is created on every call.
		return new RegisterProcessImpl();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back finishes the activity only on ACTION_DOWN. Other keys and actions fall through to
		// the superclass.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress(R.string.string_user_get_phone_check_num);
	}

	@Override
	public void requestDataFinish() {
		super.requestDataFinish();
		hideProgress();

	}

	@Override
	public void toLogin() {
		// LoginActivity is opened with a null form, so no extra data is passed.
		goTo(LoginActivity.class,null);
		
	}

}
