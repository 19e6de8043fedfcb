package com.app.yuanfenzhishu.i;

/**
 * What YFSetQuestionPresenter calls on the question setup widget.
 */
public interface IYFCategoriesView extends IYuanFenZhiShuMainView {
    /** The categories or the choice changed; redraw them. */
    void dataChange();
}
