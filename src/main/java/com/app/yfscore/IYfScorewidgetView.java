package com.app.yfscore;

import com.app.ui.IView;

/**
 * What the match score widget needs from its host screen: one route per button.
 */
public interface IYfScorewidgetView extends IView {
    /** Answer the partner's questions. */
    void answerQuesiton();

    /** Ask the partner to choose questions. */
    void sendQuestion();

    /** Write to the partner. */
    void sendmail();

    /** See the partner's questions with both answers. */
    void checkAnswers();

    void setYfQuestion();

    void showYfScore();
}
