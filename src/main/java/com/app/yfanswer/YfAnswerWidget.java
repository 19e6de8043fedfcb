/*
 * Renders one question at a time as a text plus a column of tappable answers, and hands each tap
 * to YfAnswerPresenter, which either shows the next question or submits. Request states, the step
 * label and the final submitSuccess pass through to the host view set by setWidgetView. The
 * presenter is created lazily in getPresenter and started in onAfterCreate, so getPresenter must
 * have run by then.
 */
package com.app.yfanswer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.QuestionB;
import com.calrolor.main.R;

/** The partner's quiz questions one at a time; a tap on an answer moves to the next. */
public class YfAnswerWidget extends BaseWidget implements IYfAnswerView {

    private TextView txtQuestion;
    private LinearLayout layoutAnswers;
    private TextView txtEmpty;
    /**
     * Host view; every forwarding method uses it, so setWidgetView must be called before any
     * request starts.
     */
    private IYfAnswerWidgetView iview;
    private YfAnswerPresenter presenter;

    public YfAnswerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YfAnswerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YfAnswerWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.yf_answer_widget);
        txtQuestion = (TextView) findViewById(R.id.txt_yf_answer_question);
        layoutAnswers = (LinearLayout) findViewById(R.id.layout_yf_answer_options);
        txtEmpty = (TextView) findViewById(R.id.txt_yf_answer_empty);
    }

    @Override
    protected void onAfterCreate() {
        // Starts the inherited load; the presenter answers through showQuestion or noQuestions.
        presenter.getQuestionData();
    }

    @Override
    protected void addViewAction() {
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new YfAnswerPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        this.iview = (IYfAnswerWidgetView) view;
    }

    @Override
    public void showQuestion(QuestionB question) {
        txtQuestion.setText(question.getQuestion());
        // Old answer views are cleared first, so each question shows only its own options.
        layoutAnswers.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < question.getAnswers().size(); i++) {
            TextView txtAnswer = (TextView) inflater.inflate(R.layout.yf_answer_item, layoutAnswers, false);
            txtAnswer.setText(question.getAnswers().get(i));
            // Copied to a final local so each listener sends its own 0-based position; the third
            // option sends 2.
            final int answer = i;
            txtAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.answer(answer);
                }
            });
            layoutAnswers.addView(txtAnswer);
        }
    }

    @Override
    public void noQuestions() {
        txtQuestion.setVisibility(GONE);
        layoutAnswers.setVisibility(GONE);
        txtEmpty.setVisibility(VISIBLE);
    }

    @Override
    public void submitSuccess() {
        iview.submitSuccess();
    }

    @Override
    public void setpNext(String step) {
        iview.setpNext(step);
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
    public void requestDataFail(String msg) {
        iview.requestDataFail(msg);
    }

    @Override
    public void requestDataFinish() {
        iview.requestDataFinish();
    }

    @Override
    public void startRequestData() {
        iview.startRequestData();
    }
}
