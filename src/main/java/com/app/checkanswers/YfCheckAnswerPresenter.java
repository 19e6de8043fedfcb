/*
 * Loads a quiz list for the uid left in the temp store and keeps it in one list that views read
 * through getQuestions. getQuestionData shows loading, calls the requestQuestions hook, and on
 * success replaces the list's contents and calls questionsLoaded. A server error goes to
 * requestDataFail instead. Subclasses use the protected constructor and override both hooks, so
 * they never need the check-answer view.
 */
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

/** The partner's quiz with both answers; YfAnswerPresenter loads the quiz to answer the same way. */
public class YfCheckAnswerPresenter extends Presenter {
    private IView iview;
    /** null in YfAnswerPresenter, which overrides questionsLoaded. */
    private IYfCheckAnswerView checkView;
    protected IUserController userController;
    /** The chat screen leaves the uid in the temp store, as no form is passed. */
    protected String uid;
    private List<QuestionB> questions = new ArrayList<QuestionB>();

    public YfCheckAnswerPresenter(IYfCheckAnswerView iview) {
        // Delegates the shared setup, then keeps the typed view that questionsLoaded notifies.
        this((IView) iview);
        checkView = iview;
    }

    protected YfCheckAnswerPresenter(IView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
        // Read without removing it, so the uid stays in the store for later reads.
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

    public void getQuestionData() {
        iview.startRequestData();
        requestQuestions(new RequestDataCallback<QuestionsP>() {

            @Override
            public void dataCallback(QuestionsP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // The same list object is cleared and refilled, so a reference taken from
                        // getQuestions sees the new data.
                        questions.clear();
                        questions.addAll(obj.getQuestions());
                        questionsLoaded();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    protected void requestQuestions(RequestDataCallback<QuestionsP> callback) {
        // By default this fetches the match answers; a subclass can fetch another list for the
        // same uid.
        userController.getMatchAnswers(uid, callback);
    }

    protected void questionsLoaded() {
        checkView.dataChange();
    }
}
