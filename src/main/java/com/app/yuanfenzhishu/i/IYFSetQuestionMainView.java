package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

/**
 * What the question list of one category needs from its host screen.
 */
public interface IYFSetQuestionMainView extends IView {
    void changeData(int id, String title);

    /** The number of chosen questions changed; the host shows it against the number needed. */
    void setSelectedQuestionNum();

    /** As many questions as needed are chosen already. */
    void showAllIsSelectedWarning();

    /** Hands the choice back to the setup screen; Activity.finish satisfies it. */
    void finish();
}
