/*
 * Hosts a ShakeWidget, sets the title and a back arrow that finishes the activity. Greeting and
 * shake results are shown as toasts carrying the widget's message unchanged.
 */
package com.calrolor.main.activity;

import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.shake.IShakeWidgetView;
import com.app.shake.ShakeWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class ShakeActivity extends YFBaseActivity implements IShakeWidgetView {
	private ShakeWidget shakeWidget=null;
	@Override
	protected BaseWidget onCreateWidget() {
		setTitle(getResString(R.string.shake_title));
		shakeWidget=(ShakeWidget) findViewById(R.id.widget_shake);
		shakeWidget.setWidgetView(this);
		shakeWidget.start();
		// Registered in onCreateWidget, so the back arrow exists as soon as the widget does.
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return shakeWidget;
	}

	@Override
	public void greetSuccess(String msg) {
		showToast(msg);

	}

	@Override
	public void greetFaild(String msg) {
		showToast(msg);
	}
	
	@Override
	public void shakeFaild(String msg) {
		showToast(msg);
	}
}
