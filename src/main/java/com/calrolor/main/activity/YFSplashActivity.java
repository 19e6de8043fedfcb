/*
 * Intro screen of the question flow: it hosts the splash widget with a back arrow and a fixed
 * title. When the widget calls toSetQuestion, it opens YFSetQuestionActivity and closes itself, so
 * going back from there skips this screen.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSplashWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuView;
import com.calrolor.main.R;

public class YFSplashActivity extends YFBaseActivity implements
		IYuanFenZhiShuView {

	private YFSplashWidget yfSplashWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		yfSplashWidget = (YFSplashWidget) this
				.findViewById(R.id.yfSplashWidget);
		yfSplashWidget.setWidgetView(this);
		yfSplashWidget.start();
		return yfSplashWidget;
	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		this.setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YFSplashActivity.this.finish();
			}
		});
		this.setTitle("恋爱问答");
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	public void toSetQuestion() {
		goTo(YFSetQuestionActivity.class, null);
		this.finish();
	}

}
