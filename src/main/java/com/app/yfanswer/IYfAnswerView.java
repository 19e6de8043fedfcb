package com.app.yfanswer;

import com.app.yuanfenzhishu.QuestionB;

public interface IYfAnswerView extends IYfAnswerWidgetView {
    /**
     * This is called once per question, in order, from the first to the last.
     */
    void showQuestion(QuestionB question);

    /** The partner has chosen no questions. */
    void noQuestions();
}
