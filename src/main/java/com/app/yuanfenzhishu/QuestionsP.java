/*
 * Reply body for question requests: the question list, plus the categories and the required chosen
 * count.
 */
package com.app.yuanfenzhishu;

import com.app.model.protocol.BaseProtocol;

import java.util.List;

/** categories and need_question_num come only with getQuestionCategories. */
public class QuestionsP extends BaseProtocol {
    private List<CategoryB> categories;
    private List<QuestionB> questions;
    /**
     * The setup presenter copies this into YFZSUtil.need_question_num.
     */
    private int need_question_num;

    public List<CategoryB> getCategories() {
        return categories;
    }

    public List<QuestionB> getQuestions() {
        return questions;
    }

    public int getNeed_question_num() {
        return need_question_num;
    }
}
