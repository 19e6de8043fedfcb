package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

/** What the question list of one category needs from its host screen. */
public interface IYFSetQuestionMainView extends IView {
    void changeData(int id, String title);

    /** The host shows it against the number needed. */
    void setSelectedQuestionNum();

    void showAllIsSelectedWarning();

    /** Activity.finish satisfies it. */
    void finish();
}
