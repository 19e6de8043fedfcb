/*
 * Score screen of the question flow: it hosts the score widget and maps its callbacks to
 * navigation, and none of these passes a form. Answering opens YfAnswerActivity, which after a
 * successful submit opens a fresh score screen and finishes itself. sendQuestion and sendmail both
 * open ChatActivity, and checkAnswers opens the answer view.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yfscore.IYfScorewidgetView;
import com.app.yfscore.YfScoreWidget;
import com.calrolor.main.R;

public class YfScoreActivity extends YFBaseActivity implements
		IYfScorewidgetView {

	private YfScoreWidget scoreWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		scoreWidget = (YfScoreWidget) this.findViewById(R.id.widget_yfscore);
		scoreWidget.setWidgetView(this);
		scoreWidget.start();
		return scoreWidget;
	}

	@Override
	public void answerQuesiton() {

		goTo(YfAnswerActivity.class, null);
	}

	@Override
	public void sendQuestion() {
		goTo(ChatActivity.class, null);
	}

	@Override
	public void sendmail() {
		goTo(ChatActivity.class, null);
	}

	@Override
	public void checkAnswers() {

		goTo(YfCheckAnswerActivity.class, null);

	}

	@Override
	public void setYfQuestion() {
	}

	@Override
	public void showYfScore() {
		// Starts a new instance of this same activity on top of the current one.
		goTo(YfScoreActivity.class, null);
	}

	@Override
	public void requestDataFail(String msg) {
		super.requestDataFail(msg);
		showToast(msg);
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

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		super.onAfterCreate(savedInstanceState);
		setTitle("查看般配度");
	}
}
