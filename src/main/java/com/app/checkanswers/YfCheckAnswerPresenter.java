package com.app.checkanswers;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;
import com.app.yuanfenzhishu.QuestionB;
import com.app.yuanfenzhishu.QuestionsP;

import java.util.ArrayList;
import java.util.List;

public class YfCheckAnswerPresenter extends Presenter {
    private IYfCheckAnswerView iview;
    private IUserController userController;
    /** The chat screen leaves the uid in the temp store, as no form is passed. */
    private String uid;
    private List<QuestionB> questions = new ArrayList<QuestionB>();

    public YfCheckAnswerPresenter(IYfCheckAnswerView iview) {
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

    public List<QuestionB> getQuestions() {
        return questions;
    }

    public void getAnswerData() {
        iview.startRequestData();
        userController.getMatchAnswers(uid, new RequestDataCallback<QuestionsP>() {

            @Override
            public void dataCallback(QuestionsP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        questions.clear();
                        questions.addAll(obj.getQuestions());
                        iview.dataChange();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }
}
