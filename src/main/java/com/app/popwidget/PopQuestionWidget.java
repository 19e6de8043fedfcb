/*
 * Shows a question notice in a panel that starts hidden. showQuestion fills the title, text and
 * button labels from a NotifiesItemB and makes the panel visible. Ignore hides it, and greet hides
 * it and sends a greet to the notice's uid through the user controller. The outcome, along with
 * every generic IView callback this widget gets, goes to the IPopQuestionWidgetView given to
 * setWidgetView. That view must be set and showQuestion called before the greet button is used,
 * because greet reads notify and reports to iview.
 */
package com.app.popwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GreetP;
import com.app.model.protocol.bean.NotifiesItemB;
import com.app.ui.BaseWidget;
import com.app.ui.IView;
import com.calrolor.main.R;

/** Pops up a question another user asks; answering greets the asker. */
public class PopQuestionWidget extends BaseWidget {

    private IPopQuestionWidgetView iview = null;
    private TextView txtTitle = null;
    private TextView txtQuestion = null;
    private Button btnGreet = null;
    private Button btnIgnore = null;
    private NotifiesItemB notify = null;
    /** The first successful greet gets greetFirst, later ones greetSuccess. */
    private boolean greeted = false;

    public PopQuestionWidget(Context context) {
        super(context);
    }

    public PopQuestionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopQuestionWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setWidgetView(IView view) {
        // Throws ClassCastException unless the owner implements IPopQuestionWidgetView; every
        // callback below goes through this reference.
        iview = (IPopQuestionWidgetView) view;
    }

    @Override
    public Presenter getPresenter() {
        // No presenter: greet calls the user controller directly.
        return null;
    }

    @Override
    protected void onCreateContent() {
        loadLayout(R.layout.pop_question);
    }

    @Override
    protected void onAfterCreate() {
        txtTitle = (TextView) findViewById(R.id.txt_pop_question_title);
        txtQuestion = (TextView) findViewById(R.id.txt_pop_question_desc);
        btnGreet = (Button) findViewById(R.id.btn_pop_question_greet);
        btnIgnore = (Button) findViewById(R.id.btn_pop_question_ignore);
        // Only showQuestion makes the panel visible again.
        setVisibility(GONE);
    }

    @Override
    protected void addViewAction() {
        btnGreet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                greet();
            }
        });
        btnIgnore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goneQuestionWidget();
            }
        });
    }

    @Override
    public void netUnable() {
        // These IView callbacks pass straight through to the owner view.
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

    public void showQuestion(NotifiesItemB notify) {
        // Kept so a later greet knows whose uid to use; each showQuestion replaces it.
        this.notify = notify;
        txtTitle.setText(notify.getTitle());
        txtQuestion.setText(notify.getDesc());
        // Button texts come from the question when it has them.
        btnGreet.setText(TextUtils.isEmpty(notify.getOk()) ? getString(R.string.pop_question_greet) : notify.getOk());
        btnIgnore.setText(TextUtils.isEmpty(notify.getCancel()) ? getString(R.string.pop_question_ignore) : notify.getCancel());
        setVisibility(VISIBLE);
    }

    public void goneQuestionWidget() {
        setVisibility(GONE);
    }

    private void greet() {
        // Hiding first removes the buttons before the request starts, so one showing sends at most
        // one greet.
        goneQuestionWidget();
        // Passes "question" where RadarPresenter passes "nearby".
        ControllerFactory.getUserController().greet(notify.getUid(), "question", new RequestDataCallback<GreetP>() {
            @Override
            public void dataCallback(GreetP obj) {
                // A null answer is reported as a failure with an empty message.
                if (obj == null) {
                    iview.greetFail("");
                } else if (obj.getError() != BaseProtocol.Error.ErrorNone.getValue()) {
                    iview.greetFail(obj.getError_reason());
                } else if (!greeted) {
                    greeted = true;
                    iview.greetFirst(obj.getError_reason());
                } else {
                    iview.greetSuccess(obj.getError_reason());
                }
            }
        });
    }
}
