/*
 * Entry screen of the question setup. It hosts the question widget and puts a back arrow, a Save
 * button and a fixed title in the bar; Save tells the widget to save. When the widget calls
 * toChooseQuestion, the screen opens YFChooseQuestionActivity with the form the widget supplies.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.model.form.Form;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSetQuestionWidget;
import com.app.yuanfenzhishu.i.IYuanFenZhiShuMainView;
import com.calrolor.main.R;

public class YFSetQuestionActivity extends YFBaseActivity implements
		IYuanFenZhiShuMainView {

	private YFSetQuestionWidget yfWidget;

	@Override
	public void toChooseQuestion(Form form) {
		// The form is passed through unchanged, and the next screen casts it to CategoryIdForm.
		goTo(YFChooseQuestionActivity.class, form);

	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {
		// The bar items are set before super.onAfterCreate is called.
		this.setLeftPic(R.drawable.back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				YFSetQuestionActivity.this.finish();
			}
		});
		this.setRightText("保存",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						yfWidget.saveQuestion();
		                
					}
				});
		this.setTitle("恋爱问答");
		super.onAfterCreate(savedInstanceState);
	}

	@Override
	protected BaseWidget onCreateWidget() {
		yfWidget = (YFSetQuestionWidget) this
				.findViewById(R.id.YFSetQuestionWidget);
		yfWidget.setWidgetView(this);
		yfWidget.start();
		return yfWidget;
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("读取数据中");
	}

	@Override
	public void requestDataFail(String msg) {
		showToast(msg);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
