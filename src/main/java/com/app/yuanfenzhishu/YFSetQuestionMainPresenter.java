/*
 * Loads one category's questions and lets the user choose a question by tapping one of its
 * answers. The choice is kept in the static map YFZSUtil.selectedQuestion through
 * YFSetQuestionPresenter's helpers, so it spans categories and screens. After a load, each
 * question that is already chosen gets its wanted answer back from the map. New picks are capped
 * at need_question_num.
 */
package com.app.yuanfenzhishu;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYFQuestionsView;
import com.app.yuanfenzhishu.util.YFZSUtil;

import java.util.ArrayList;
import java.util.List;

/** Picking an answer chooses the question with it as wanted; picking it again drops it. */
public class YFSetQuestionMainPresenter extends Presenter {
    private IYFQuestionsView iview;
    private IUserController userController;
    /**
     * Refilled in place on each load, so getQuestions always returns the same list object.
     */
    private List<QuestionB> questions = new ArrayList<QuestionB>();

    public YFSetQuestionMainPresenter(IYFQuestionsView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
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

    public void getQuestionData(int categoryId) {
        iview.startRequestData();
        userController.getCategoryQuestions(categoryId, new RequestDataCallback<QuestionsP>() {

            @Override
            public void dataCallback(QuestionsP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        questions.clear();
                        questions.addAll(obj.getQuestions());
                        for (QuestionB q : questions) {
                            // Copies the earlier pick from the map by question id, so the row
                            // shows it again.
                            QuestionB old = YFSetQuestionPresenter.getChosen(q.getId());
                            if (old != null) {
                                q.setWanted(old.getWanted());
                            }
                        }
                        iview.dataChange();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void pickAnswer(QuestionB q, int answer) {
        // A chosen question tapped on its wanted answer is dropped and reset to -1, and tapped on
        // another answer it changes wanted. An unchosen question is added only while the map holds
        // fewer than the limit: with a limit of 5 and 5 chosen, a sixth shows the warning and
        // nothing changes.
        if (YFSetQuestionPresenter.getChosen(q.getId()) != null) {
            if (q.getWanted() == answer) {
                q.setWanted(-1);
                YFSetQuestionPresenter.drop(q.getId());
            } else {
                q.setWanted(answer);
                // choose replaces the entry with the same id, so the count does not grow.
                YFSetQuestionPresenter.choose(q);
            }
        } else {
            if (YFZSUtil.selectedQuestion.size() >= YFZSUtil.need_question_num) {
                iview.showAllIsSelectedWarning();
                return;
            }
            q.setWanted(answer);
            YFSetQuestionPresenter.choose(q);
        }
        iview.dataChange();
        iview.setSelectedQuestionNum();
    }
}
