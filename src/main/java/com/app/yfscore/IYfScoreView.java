/*
 * Adds the score callback that YfScorePresenter sends to its widget.
 */
package com.app.yfscore;

import com.app.yuanfenzhishu.YfScoreP;

public interface IYfScoreView extends IYfScorewidgetView {
    void showScore(YfScoreP score);
}
