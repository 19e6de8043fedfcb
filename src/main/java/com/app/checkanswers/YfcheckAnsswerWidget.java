/*
 * Lists each quiz question with the answer the partner wanted and the answer given, loading them
 * as soon as the widget is built. The presenter from getPresenter fetches the questions.
 * startRequestData and requestDataFinish switch the spinner and the message line, and dataChange
 * hands the presenter's list to the adapter. Network and request errors are written into the
 * widget's own message line rather than sent to a host.
 */
package com.app.checkanswers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.ui.SimpleListAdapter;
import com.app.yuanfenzhishu.QuestionB;
import com.calrolor.main.R;

/** 查看答案: the host starts it without a view, so loading and errors show inside the widget. */
public class YfcheckAnsswerWidget extends BaseWidget implements IYfCheckAnswerView {

    private ProgressBar pbLoading;
    private TextView txtMessage;
    private ListView lvAnswers;
    private AnswerAdapter adapter;
    private YfCheckAnswerPresenter presenter;

    public YfcheckAnsswerWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YfcheckAnsswerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YfcheckAnsswerWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.yf_check_answer_widget);
        pbLoading = (ProgressBar) findViewById(R.id.pb_yf_check_answer);
        txtMessage = (TextView) findViewById(R.id.txt_yf_check_answer_msg);
        lvAnswers = (ListView) findViewById(R.id.lv_yf_check_answer);
        adapter = new AnswerAdapter();
        // The adapter is attached empty and filled by dataChange once the questions arrive.
        lvAnswers.setAdapter(adapter);
    }

    @Override
    protected void onAfterCreate() {
        // Starts the request right after creation; this relies on getPresenter having already
        // created the presenter.
        presenter.getQuestionData();
    }

    @Override
    protected void addViewAction() {
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new YfCheckAnswerPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
    }

    @Override
    public void dataChange() {
        // Passes the presenter's live list, the same object it refills on each load.
        adapter.setData(presenter.getQuestions());
    }

    /**
     * The message stays visible until the next startRequestData hides it.
     */
    private void showMessage(String msg) {
        txtMessage.setText(msg);
        txtMessage.setVisibility(VISIBLE);
    }

    @Override
    public void netUnable() {
        showMessage(getString(R.string.string_user_net_error));
    }

    @Override
    public void netUnablePrompt() {
        showMessage(getString(R.string.string_user_net_error));
    }

    @Override
    public void requestDataFail(String msg) {
        showMessage(msg);
    }

    @Override
    public void requestDataFinish() {
        pbLoading.setVisibility(GONE);
    }

    @Override
    public void startRequestData() {
        // Hides an earlier error, so a retry does not keep showing the old message.
        txtMessage.setVisibility(GONE);
        pbLoading.setVisibility(VISIBLE);
    }

    private class AnswerAdapter extends SimpleListAdapter<QuestionB> {

        AnswerAdapter() {
            super(getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the list offers one and inflates a new row otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.yf_check_answer_item, parent, false);
            }
            QuestionB q = getItem(position);
            ((TextView) convertView.findViewById(R.id.txt_yf_check_question)).setText(q.getQuestion());
            ((TextView) convertView.findViewById(R.id.txt_yf_check_wanted)).setText(
                    getContext().getString(R.string.yf_check_wanted, answerText(q, q.getWanted())));
            TextView txtGiven = (TextView) convertView.findViewById(R.id.txt_yf_check_given);
            txtGiven.setText(getContext().getString(R.string.yf_check_given, answerText(q, q.getGiven())));
            // The first colour marks a given answer whose index equals the wanted one and the
            // second marks any other; two equal negative indexes also count as a match.
            txtGiven.setTextColor(q.getGiven() == q.getWanted() ? 0xFFE8546B : 0xFF666666);
            return convertView;
        }

        private String answerText(QuestionB q, int index) {
            // A negative index means no answer and shows the none text; otherwise the text is
            // picked from the question's answers, so index 2 gives the third entry.
            return index < 0 ? getString(R.string.yf_check_none) : q.getAnswers().get(index);
        }
    }
}
