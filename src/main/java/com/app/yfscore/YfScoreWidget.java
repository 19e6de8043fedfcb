/*
 * Shows the current user's match score with the chat partner, plus buttons whose visibility
 * follows the reply's answered and has_questions flags. The presenter, created in getPresenter,
 * loads the score in onAfterCreate. Each button click and each request-state callback passes
 * straight to the host view set by setWidgetView, which does the navigation.
 */
package com.app.yfscore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.app.yuanfenzhishu.YfScoreP;
import com.calrolor.main.R;

/** 查看般配度: the score against the chat partner, with the buttons its state allows. */
public class YfScoreWidget extends BaseWidget implements IYfScoreView, View.OnClickListener {

    private TextView txtNickname;
    private TextView txtScore;
    private TextView txtTip;
    private Button btnAnswer;
    private Button btnInvite;
    private Button btnCheck;
    private Button btnMail;
    /**
     * Host route target; it must be set by setWidgetView before any click or request.
     */
    private IYfScorewidgetView iview;
    private YfScorePresenter presenter;

    public YfScoreWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YfScoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YfScoreWidget(Context context) {
        super(context);
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.yf_score_widget);
        txtNickname = (TextView) findViewById(R.id.txt_yf_score_nickname);
        txtScore = (TextView) findViewById(R.id.txt_yf_score);
        txtTip = (TextView) findViewById(R.id.txt_yf_score_tip);
        btnAnswer = (Button) findViewById(R.id.btn_yf_score_answer);
        btnInvite = (Button) findViewById(R.id.btn_yf_score_invite);
        btnCheck = (Button) findViewById(R.id.btn_yf_score_check);
        btnMail = (Button) findViewById(R.id.btn_yf_score_mail);
    }

    @Override
    protected void onAfterCreate() {
        // Requires getPresenter to have run first; the reply comes back through showScore.
        presenter.getScoreData();
    }

    @Override
    protected void addViewAction() {
        btnAnswer.setOnClickListener(this);
        btnInvite.setOnClickListener(this);
        btnCheck.setOnClickListener(this);
        btnMail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all four buttons, told apart by view id; any other id does nothing.
        int vid = v.getId();
        if (vid == R.id.btn_yf_score_answer) {
            answerQuesiton();
        } else if (vid == R.id.btn_yf_score_invite) {
            sendQuestion();
        } else if (vid == R.id.btn_yf_score_check) {
            checkAnswers();
        } else if (vid == R.id.btn_yf_score_mail) {
            sendmail();
        }
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new YfScorePresenter(this);
        }
        return presenter;
    }

    @Override
    public void setWidgetView(IView view) {
        this.iview = (IYfScorewidgetView) view;
    }

    @Override
    public void showScore(YfScoreP score) {
        txtNickname.setText(getContext().getString(R.string.yf_score_with, score.getNickname()));
        // Three cases: answered shows the percent, e.g. score 85 as "85%"; unanswered with
        // questions shows "?" and a prompt to answer; no questions shows "?" and the no-questions
        // tip.
        if (score.isAnswered()) {
            txtScore.setText(score.getScore() + "%");
            txtTip.setText(R.string.yf_score_tip_answered);
        } else {
            txtScore.setText("?");
            txtTip.setText(score.isHas_questions() ? R.string.yf_score_tip_answer
                    : R.string.yf_score_tip_no_questions);
        }
        // Answer shows only when questions exist and are unanswered, invite only when none exist,
        // check only once answered, and mail always; e.g. has_questions true with answered false
        // shows answer and mail.
        btnAnswer.setVisibility(score.isHas_questions() && !score.isAnswered() ? VISIBLE : GONE);
        btnInvite.setVisibility(score.isHas_questions() ? GONE : VISIBLE);
        btnCheck.setVisibility(score.isAnswered() ? VISIBLE : GONE);
        btnMail.setVisibility(VISIBLE);
    }

    @Override
    public void answerQuesiton() {
        iview.answerQuesiton();
    }

    @Override
    public void sendQuestion() {
        iview.sendQuestion();
    }

    @Override
    public void sendmail() {
        iview.sendmail();
    }

    @Override
    public void checkAnswers() {
        iview.checkAnswers();
    }

    /**
     * setYfQuestion and showYfScore have no button here and only forward to the host.
     */
    @Override
    public void setYfQuestion() {
        iview.setYfQuestion();
    }

    @Override
    public void showYfScore() {
        iview.showYfScore();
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
