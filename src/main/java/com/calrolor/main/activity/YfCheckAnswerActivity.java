/*
 * Read-only answer view: it starts the check-answer widget, titles itself, and adds a back arrow
 * that closes the screen.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.checkanswers.YfcheckAnsswerWidget;
import com.app.ui.BaseWidget;
import com.calrolor.main.R;

public class YfCheckAnswerActivity extends YFBaseActivity {

	private YfcheckAnsswerWidget widget;

	@Override
	protected BaseWidget onCreateWidget() {
		widget = (YfcheckAnsswerWidget) this
				.findViewById(R.id.widget_yfcheckanswer);
		// No setWidgetView call comes before start here, unlike the other widget screens.
		widget.start();
		return widget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {

		super.onAfterCreate(savedInstanceState);

		setTitle("查看答案");
	}

	@Override
	protected void addViewAction() {

		super.addViewAction();
		setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
