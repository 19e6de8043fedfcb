/*
 * Question picker for one category: the CategoryIdForm passed at launch gives the widget its
 * category id and invite text. The title shows how many questions are chosen out of the required
 * count. setSelectedQuestionNum belongs to the widget-view interface and also runs once after
 * creation. Each run sets up the Save button, which sends the selection to the server, and
 * rewrites the count in the title.
 */
package com.calrolor.main.activity;

import android.os.Bundle;
import android.view.View;

import com.app.activity.YFBaseActivity;
import com.app.ui.BaseWidget;
import com.app.yuanfenzhishu.YFSetQuestionMainWidget;
import com.app.yuanfenzhishu.i.IYFSetQuestionMainView;
import com.app.yuanfenzhishu.util.CategoryIdForm;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.umeng.analytics.MobclickAgent;
import com.calrolor.main.R;

public class YFChooseQuestionActivity extends YFBaseActivity implements
		IYFSetQuestionMainView {

	private YFSetQuestionMainWidget yfQuestionWidget;

	@Override
	protected BaseWidget onCreateWidget() {
		yfQuestionWidget = (YFSetQuestionMainWidget) this
				.findViewById(R.id.yfquestionwidget);
		yfQuestionWidget.setWidgetView(this);
		yfQuestionWidget.start();
		return yfQuestionWidget;
	}

	@Override
	public void changeData(int id,String title) {

	}

	@Override
	protected void onAfterCreate(Bundle savedInstanceState) {

		super.onAfterCreate(savedInstanceState);
        // Precondition: the launch parameter must be a non-null CategoryIdForm, as passed on by
        // YFSetQuestionActivity.toChooseQuestion.
        CategoryIdForm form = (CategoryIdForm) this.getParam();
        yfQuestionWidget.setCategoryId(form.getCategoryId());
        
        yfQuestionWidget.setInviteTitle(form.getInvite_message());
	    // This category title is replaced at once by the count that setSelectedQuestionNum writes.
	    setTitle(form.getCategotyName());

	    setSelectedQuestionNum();
	}

	@Override
	public void startRequestData() {
		super.startRequestData();
		showProgress("请求数据中");
	}

	@Override
	protected void onResume() {
		MobclickAgent.onEvent(this, "10005");
		super.onResume();
	}

	@Override
	public void setSelectedQuestionNum() {
	    
	    this.setRightText("保存", new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                yfQuestionWidget.sendQuestionToServer();
            }
        });
	    
		// The title is built from the static state in YFZSUtil; for example, 3 chosen out of 5
		// needed shows "3 / 5".
		this.setTitle(YFZSUtil.selectedQuestion.size()+" / "+YFZSUtil.need_question_num);

	}

	@Override
	public void showAllIsSelectedWarning() {
		showToast("已经到达能选问题的上限");
	}

	@Override
	public void requestDataFail(String msg) {
		showToast(msg);
	}

}
