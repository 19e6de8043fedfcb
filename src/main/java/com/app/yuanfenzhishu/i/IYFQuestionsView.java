package com.app.yuanfenzhishu.i;

/**
 * What YFSetQuestionMainPresenter calls on the question list widget.
 */
public interface IYFQuestionsView extends IYFSetQuestionMainView {
    /** The questions or their picked answers changed; redraw them. */
    void dataChange();
}
