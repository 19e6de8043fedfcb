package com.app.yfscore;

import com.app.yuanfenzhishu.YfScoreP;

/**
 * What YfScorePresenter calls on the widget.
 */
public interface IYfScoreView extends IYfScorewidgetView {
    void showScore(YfScoreP score);
}
