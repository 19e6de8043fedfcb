package com.app.yfanswer;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;
import com.app.yuanfenzhishu.QuestionB;
import com.app.yuanfenzhishu.QuestionsP;

import java.util.ArrayList;
import java.util.List;

/** Answers the chat partner's quiz questions one at a time, then sends all answers. */
public class YfAnswerPresenter extends Presenter {
    private IYfAnswerView iview;
    private IUserController userController;
    /** The chat screen leaves the uid in the temp store, as no form is passed. */
    private String uid;
    private List<QuestionB> questions = new ArrayList<QuestionB>();
    private int index = 0;

    public YfAnswerPresenter(IYfAnswerView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        uid = (String) getAppController().getTempData("yf_uid", false);
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public void getQuestionData() {
        iview.startRequestData();
        userController.getUserQuestions(uid, new RequestDataCallback<QuestionsP>() {

            @Override
            public void dataCallback(QuestionsP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        questions.clear();
                        questions.addAll(obj.getQuestions());
                        if (questions.isEmpty()) {
                            iview.noQuestions();
                        } else {
                            index = 0;
                            showCurrent();
                        }
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    private void showCurrent() {
        iview.showQuestion(questions.get(index));
        iview.setpNext(" (" + (index + 1) + "/" + questions.size() + ")");
    }

    /** After the last one everything is sent. */
    public void answer(int answer) {
        questions.get(index).setGiven(answer);
        index++;
        if (index < questions.size()) {
            showCurrent();
        } else {
            submit();
        }
    }

    private void submit() {
        iview.startRequestData();
        userController.answerQuestions(uid, questions, new RequestDataCallback<GeneralResultP>() {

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
