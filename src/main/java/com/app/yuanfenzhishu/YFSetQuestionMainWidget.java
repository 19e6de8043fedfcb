/*
 * Lists the questions of one category, with each row's answers rebuilt, the wanted answer
 * highlighted, and answer clicks sent to the presenter's pickAnswer. The host calls setCategoryId
 * to load and setInviteTitle for the header. The presenter replies through dataChange, which hands
 * its list to the adapter, and the host callbacks pass through to the view set by setWidgetView.
 * The presenter is created only in getPresenter, so setCategoryId needs that call first.
 */
package com.app.yuanfenzhishu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.ui.SimpleListAdapter;
import com.app.yuanfenzhishu.i.IYFQuestionsView;
import com.app.yuanfenzhishu.i.IYFSetQuestionMainView;
import com.calrolor.main.R;

/** Questions of one quiz category; a tap on an answer picks or drops the question. */
public class YFSetQuestionMainWidget extends BaseWidget implements IYFQuestionsView {

    private TextView txtInviteTitle;
    private ListView lvQuestions;
    private QuestionAdapter adapter;
    /**
     * Host view; setWidgetView must run before any request or pick, because every callback
     * forwards here.
     */
    private IYFSetQuestionMainView iview;
    private YFSetQuestionMainPresenter presenter;

    public YFSetQuestionMainWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YFSetQuestionMainWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YFSetQuestionMainWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.yf_set_question_main_widget);
        txtInviteTitle = (TextView) findViewById(R.id.txt_yf_invite_title);
        lvQuestions = (ListView) findViewById(R.id.lv_yf_questions);
        adapter = new QuestionAdapter();
        // Attached empty; rows appear once dataChange supplies the loaded list.
        lvQuestions.setAdapter(adapter);
    }

    @Override
    protected void onAfterCreate() {
    }

    @Override
    protected void addViewAction() {
    }

    public void setCategoryId(int categoryId) {
        // Each call reloads and replaces the list; the result comes back through dataChange.
        presenter.getQuestionData(categoryId);
    }

    public void setInviteTitle(String title) {
        txtInviteTitle.setText(title);
    }

    /** The choice already sits in the shared state, so saving only returns to the setup. */
    public void sendQuestionToServer() {
        // Delegates to finish, which hands off to the host.
        finish();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new YFSetQuestionMainPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        this.iview = (IYFSetQuestionMainView) view;
    }

    @Override
    public void dataChange() {
        // Called after a load and after every accepted pick, so the highlight follows the map.
        adapter.setData(presenter.getQuestions());
    }

    @Override
    public void changeData(int id, String title) {
        iview.changeData(id, title);
    }

    @Override
    public void setSelectedQuestionNum() {
        iview.setSelectedQuestionNum();
    }

    @Override
    public void showAllIsSelectedWarning() {
        iview.showAllIsSelectedWarning();
    }

    @Override
    public void finish() {
        iview.finish();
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

    private class QuestionAdapter extends SimpleListAdapter<QuestionB> {

        QuestionAdapter() {
            super(getContext());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows keep their inflated layout; only new rows inflate yf_question_item.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.yf_question_item, parent, false);
            }
            // Final so the answer listeners below always act on this row's question, even after
            // the view is recycled.
            final QuestionB q = getItem(position);
            ((TextView) convertView.findViewById(R.id.txt_yf_question)).setText(q.getQuestion());
            LinearLayout layoutAnswers = (LinearLayout) convertView.findViewById(R.id.layout_yf_answers);
            // Rebuilt on every bind, so a recycled row never keeps old answers.
            layoutAnswers.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < q.getAnswers().size(); i++) {
                TextView txtAnswer = (TextView) inflater.inflate(R.layout.yf_answer_item, layoutAnswers, false);
                txtAnswer.setText(q.getAnswers().get(i));
                // Each answer view is freshly inflated, so only the wanted index gets the colors,
                // and -1 leaves every answer plain.
                if (i == q.getWanted()) {
                    txtAnswer.setBackgroundColor(0xFFE8546B);
                    txtAnswer.setTextColor(0xFFFFFFFF);
                }
                // Copied to a final local so each listener passes its own 0-based index; tapping
                // the second answer sends 1.
                final int answer = i;
                txtAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.pickAnswer(q, answer);
                    }
                });
                layoutAnswers.addView(txtAnswer);
            }
            return convertView;
        }
    }
}
