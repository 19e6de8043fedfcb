/*
 * Question-list view that adds a redraw call to its host-screen callbacks.
 */
package com.app.yuanfenzhishu.i;

public interface IYFQuestionsView extends IYFSetQuestionMainView {
    void dataChange();
}
