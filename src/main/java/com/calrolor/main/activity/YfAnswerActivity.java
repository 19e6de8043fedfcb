/*
 * Answering screen: the answer widget drives the questions, and this activity titles each step.
 * Once the widget reports a successful submit, the activity opens the score screen and closes
 * itself. Failures go to the base handler first and then appear as a toast.
 */
package com.calrolor.main.activity;

import android.os.Bundle;

import com.app.activity.YFBaseActivity;
import com.app.controller.ControllerFactory;
import com.app.ui.BaseWidget;
import com.app.yfanswer.IYfAnswerWidgetView;
import com.app.yfanswer.YfAnswerWidget;
import com.calrolor.main.R;

public class YfAnswerActivity extends YFBaseActivity implements
		IYfAnswerWidgetView {

	private YfAnswerWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (YfAnswerWidget) this.findViewById(R.id.widget_yfanswer);
		widget.setWidgetView(this);
		widget.start();
		return widget;
	}

	@Override
	public void submitSuccess() {

		goTo(YfScoreActivity.class, null);
		this.finish();

	}

	@Override
	public void requestDataFail(String msg) {
		super.requestDataFail(msg);
		showToast(msg);
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	public void startRequestData() {
	}

	@Override
	public void requestDataFinish() {
		hideProgress();
	}

	@Override
	public void setpNext(String step) {

		// With no local user, or a sex value other than 1, the title uses the 他 form; only a sex
		// value of 1 gives 她. The step text is appended as given.
		if (ControllerFactory.getUserController().getCurrentLocalUser() != null
				&& ControllerFactory.getUserController().getCurrentLocalUser()
						.getSex() == 1) {
			setTitle("她关心的问题" + step);
		} else {
			setTitle("他关心的问题" + step);
		}
	}
}
