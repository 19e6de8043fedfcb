package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

/**
 * What the love quiz intro needs from its host screen.
 */
public interface IYuanFenZhiShuView extends IView {
    /** Opens the question setup. */
    void toSetQuestion();
}
