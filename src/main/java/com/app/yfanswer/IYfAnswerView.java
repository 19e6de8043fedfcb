package com.app.yfanswer;

import com.app.yuanfenzhishu.QuestionB;

/**
 * What YfAnswerPresenter calls on the widget.
 */
public interface IYfAnswerView extends IYfAnswerWidgetView {
    void showQuestion(QuestionB question);

    /** The partner has chosen no questions. */
    void noQuestions();
}
