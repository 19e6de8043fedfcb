package com.app.yuanfenzhishu.i;

import com.app.model.form.Form;
import com.app.ui.IView;

/**
 * What the question setup (the categories) needs from its host screen.
 */
public interface IYuanFenZhiShuMainView extends IView {
    /** Opens the questions of one category; form is a CategoryIdForm. */
    void toChooseQuestion(Form form);

    /** Closes the screen after the choice is saved; Activity.finish satisfies it. */
    void finish();
}
