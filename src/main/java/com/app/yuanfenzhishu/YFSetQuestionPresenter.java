/*
 * Drives the love quiz setup. It loads the categories, the required question count and this user's
 * saved choice, counts chosen questions per category, opens a category for choosing, and saves.
 * The chosen questions live in the static map YFZSUtil.selectedQuestion keyed by question id,
 * which the package-level helpers choose, drop and getChosen wrap for YFSetQuestionMainPresenter
 * too. onCreate must run before saveQuestion, which builds its too-few message from that context.
 */
package com.app.yuanfenzhishu;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.ui.IView;
import com.app.yuanfenzhishu.i.IYFCategoriesView;
import com.app.yuanfenzhishu.util.CategoryIdForm;
import com.app.yuanfenzhishu.util.YFZSUtil;
import com.calrolor.main.R;

import java.util.ArrayList;
import java.util.List;

/** Love quiz setup: loads the categories and this user's choice, and saves the choice. */
public class YFSetQuestionPresenter extends Presenter {
    private IYFCategoriesView iview;
    private IUserController userController;
    /**
     * Set only in onCreate; saveQuestion needs it for the refusal text.
     */
    private Context context;
    private List<CategoryB> categories = new ArrayList<CategoryB>();

    public YFSetQuestionPresenter(IYFCategoriesView iview) {
        this.iview = iview;
        userController = ControllerFactory.getUserController();
    }

    /** Replaces a chosen question of the same id. */
    static void choose(QuestionB q) {
        // Keyed by id, so the map size is the number of distinct chosen questions.
        YFZSUtil.selectedQuestion.put(q.getId(), q);
    }

    static void drop(int id) {
        YFZSUtil.selectedQuestion.remove(id);
    }

    static QuestionB getChosen(int id) {
        return YFZSUtil.selectedQuestion.get(id);
    }

    @Override
    public IView getIView() {
        return iview;
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
    }

    public List<CategoryB> getCategories() {
        return categories;
    }

    /**
     * Scans the whole map and counts the questions whose category matches; e.g. two chosen in
     * category 3 and one in category 4 give 2 for category 3.
     */
    public int getChosenCount(int categoryId) {
        int count = 0;
        for (QuestionB q : YFZSUtil.selectedQuestion.values()) {
            if (q.getCategory_id() == categoryId) {
                count++;
            }
        }
        return count;
    }

    public void getCategoryData() {
        iview.startRequestData();
        userController.getQuestionCategories(new RequestDataCallback<QuestionsP>() {

            @Override
            public void dataCallback(QuestionsP obj) {
                iview.requestDataFinish();
                if (checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        categories.clear();
                        categories.addAll(obj.getCategories());
                        // Stored statically so YFSetQuestionMainPresenter can cap picks with it.
                        YFZSUtil.need_question_num = obj.getNeed_question_num();
                        // The server's choice replaces whatever an earlier visit left here.
                        YFZSUtil.selectedQuestion.clear();
                        for (QuestionB q : obj.getQuestions()) {
                            // Each saved question enters the map through choose, so the category
                            // screens find it by id.
                            choose(q);
                        }
                        iview.dataChange();
                    } else {
                        iview.requestDataFail(obj.getError_reason());
                    }
                }
            }
        });
    }

    public void toChooseQuestion(CategoryB category) {
        // Packs the category's id, name and invite message into the form the view opens the
        // question list with.
        CategoryIdForm form = new CategoryIdForm();
        form.setCategoryId(category.getId());
        form.setCategotyName(category.getName());
        form.setInvite_message(category.getInvite_message());
        iview.toChooseQuestion(form);
    }

    /** Too few chosen questions are refused with a message. */
    public void saveQuestion() {
        // E.g. need 5 with 3 chosen gives missing 2, and the message names 2; zero or less lets
        // the save go on.
        int missing = YFZSUtil.need_question_num - YFZSUtil.selectedQuestion.size();
        if (missing > 0) {
            iview.requestDataFail(context.getString(R.string.yf_question_too_few, missing));
            return;
        }
        iview.startRequestData();
        // Sent as a new list built from the map's values, in the map's iteration order.
        userController.setMatchQuestions(new ArrayList<QuestionB>(YFZSUtil.selectedQuestion.values()),
                new RequestDataCallback<GeneralResultP>() {

                    @Override
                    public void dataCallback(GeneralResultP obj) {
                        iview.requestDataFinish();
                        if (checkCallbackData(obj, false)) {
                            if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                                // Only a success reply closes the setup; an error reason keeps it
                                // open.
                                iview.finish();
                            } else {
                                iview.requestDataFail(obj.getError_reason());
                            }
                        }
                    }
                });
    }
}
