/*
 * Shows the registration questions one at a time. Each onAfterCreate call fills the step text and
 * question title for the current index and loads that question's answers into a shared adapter.
 * dataSave stores an answer through the presenter and advances index. It then either redraws for
 * the next question or, after the last one, has the presenter save the details. View callbacks are
 * forwarded to the IRegAnswerWidgetView passed to setWidgetView.
 */
package com.app.reganswerwidget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.widget.NoScrollGridView;
import com.app.widget.NoScrollListView;
import com.yuanfen.userwelcomewidget.R;

/**  
 * 注册问答
 */
public class RegAnswerWidget extends BaseWidget implements IRegAnswerView {

    private NoScrollGridView noscroll_gridview;
    private NoScrollListView noscroll_listview;
    private TextView txt_register_step_messages;
    private TextView txt_register_tip_messages;
    /**
     * One adapter backs both the grid and the list; only the visible view shows it.
     */
    private RegAnswerAdapter adapter;
    private RadioButton rb_dashan;
    private IRegAnswerWidgetView iview;
    private RegAnswerPresenter presenter;
    /**
     * Position of the question on screen; it only grows, from 0 up to the question count.
     */
    private int index = 0;
    /**
     * Total that the step text counts down from.
     */
    private int NumForStep = 7;


    public RegAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RegAnswerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegAnswerWidget(Context context) {
        super(context);
    }

    @Override
    public void netUnable() {
        iview.netUnable();
    }

    @Override
    public void netUnablePrompt() {
        iview.netUnablePrompt();
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.register_template_grid);
        adapter = new RegAnswerAdapter(getContext(), this);
        rb_dashan = (RadioButton) findViewById(R.id.rb_dashan);
    }

    @Override
    protected void addViewAction() {

    }

    @Override
    public Presenter getPresenter() {
        // Created lazily; onAfterCreate reads the presenter field directly, so this must have run
        // before it.
        if (null == presenter) {
            presenter = new RegAnswerPresenter(this);
        }
        return presenter;
    }

    @Override
    protected void onAfterCreate() {
        // With no questions at all, the flow goes straight to the next step.
        if (presenter.getQuestionsLength() == 0) {
            presenter.after();
            return;
        }
        if (index > -1 && index < presenter.getQuestionsLength()) {

            // Views are looked up once, for the first question; later calls only refresh their
            // contents.
            if (noscroll_gridview == null) {
                noscroll_gridview = (NoScrollGridView) findViewById(R.id.noscroll_gridview);
                noscroll_gridview.setAdapter(adapter);
                noscroll_listview = (NoScrollListView) findViewById(R.id.noscroll_listview);
                noscroll_listview.setAdapter(adapter);
                txt_register_step_messages = (TextView) findViewById(R.id.txt_register_step_messages);
                txt_register_tip_messages = (TextView) findViewById(R.id.txt_register_tip_messages);
            }
            textCreateAndSet();
            changeAnswerArray();

            // Nine or more answers go in the grid, fewer in the list. For example, 12 choices show
            // the grid and hide the list, while 5 do the reverse.
            if (presenter.getLength(index, getContext()) >= 9) {
                noscroll_gridview.setVisibility(VISIBLE);
                noscroll_listview.setVisibility(GONE);
            } else {
                noscroll_gridview.setVisibility(GONE);
                noscroll_listview.setVisibility(VISIBLE);
            }

        }
    }

    private void changeAnswerArray() {
        // Replaces the adapter's choices with those of the question at index and redraws.
        adapter.setData(presenter.getAnswerArray(index, getContext()));
        adapter.notifyDataSetChanged();
    }

    private void textCreateAndSet() {
        // Step text is head + (NumForStep - step) + trail. Index 0 gives step 1 and shows 6; index
        // 2 shows 4.
        int step = index + 1;
        txt_register_step_messages.setText(
                getString(R.string.reg_answer_step_head) + (NumForStep - step) + getString(R.string.reg_answer_step_trail));
        // The question title is rendered as HTML, so markup in it is shown formatted.
        txt_register_tip_messages.setText(Html.fromHtml(presenter.getQuestionTitle(index)));
        // rb_dashan is visible only with the first question and hidden from the second on.
        if (step > 1) {
            rb_dashan.setVisibility(GONE);
        }
    }

    @Override
    public void setWidgetView(IView view) {
        // The cast throws ClassCastException if the view given is not an IRegAnswerWidgetView.
        this.iview = (IRegAnswerWidgetView) view;
    }

    @Override
    public void finish() {
        iview.finish();
    }

    public void dataSave(String txt) {
        // 判断并保存
        if (index > -1 && index < presenter.getQuestionsLength()) {
            // An out-of-range index makes the call do nothing, as happens after the last answer.
            presenter.saveLoaclData(index, txt);
            index++;
            // With 3 questions, the answer at index 2 moves index to 3, which triggers saveData
            // instead of a redraw.
            if (index == presenter.getQuestionsLength()) {
                // 保存资料
                presenter.saveData();
            } else {
                // 刷新数据
                onAfterCreate();
            }
        }
    }

    @Override
    public void requestDataFail(String message) {
        iview.requestDataFail(message);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();

    }

    // 判断是否为height
    public boolean isHeight() {
        // After the last answer, index equals the count, so this returns false instead of reading
        // past the list.
        return (presenter.getQuestionsLength()>index)?presenter.isHeight(index):false;
        
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }
    
    public void skip(){
    	presenter.skip();
    }

}
