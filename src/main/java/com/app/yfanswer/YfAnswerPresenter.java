/*
 * Steps through the questions loaded for the inherited uid, records each tapped answer on the
 * question itself, and shows the next question with a step label. After the last answer the whole
 * list goes to answerQuestions in one request. Only a success reply tells the view to move on.
 */
package com.app.yfanswer;

import com.app.checkanswers.YfCheckAnswerPresenter;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.yuanfenzhishu.QuestionsP;

/** Answers the chat partner's quiz questions one at a time, then sends all answers. */
public class YfAnswerPresenter extends YfCheckAnswerPresenter {
    private IYfAnswerView iview;
    private int index = 0;

    public YfAnswerPresenter(IYfAnswerView iview) {
        super(iview);
        this.iview = iview;
    }

    @Override
    protected void requestQuestions(RequestDataCallback<QuestionsP> callback) {
        userController.getUserQuestions(uid, callback);
    }

    @Override
    protected void questionsLoaded() {
        // An empty list shows the empty state, so answer never has a question to record.
        if (getQuestions().isEmpty()) {
            iview.noQuestions();
        } else {
            // Reset so a reload starts again at the first question.
            index = 0;
            showCurrent();
        }
    }

    private void showCurrent() {
        iview.showQuestion(getQuestions().get(index));
        // The step is one-based: with 5 questions, index 1 gives " (2/5)".
        iview.setpNext(" (" + (index + 1) + "/" + getQuestions().size() + ")");
    }

    /** After the last one everything is sent, once. */
    public void answer(int answer) {
        // Once index has passed the end, further taps are ignored, so a double tap on the last
        // answer cannot submit twice.
        if (index >= getQuestions().size()) {
            return;
        }
        getQuestions().get(index).setGiven(answer);
        index++;
        if (index < getQuestions().size()) {
            showCurrent();
        } else {
            submit();
        }
    }

    private void submit() {
        iview.startRequestData();
        userController.answerQuestions(uid, getQuestions(), new RequestDataCallback<GeneralResultP>() {

            @Override
            public void dataCallback(GeneralResultP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        iview.submitSuccess();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }
}
