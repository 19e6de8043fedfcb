package com.app.yfscore;

import com.app.ui.IView;

/** One route per button of the match score widget. */
public interface IYfScorewidgetView extends IView {
    void answerQuesiton();

    void sendQuestion();

    void sendmail();

    void checkAnswers();

    /**
     * setYfQuestion and showYfScore have no button in YfScoreWidget; they are only forwarded.
     */
    void setYfQuestion();

    void showYfScore();
}
