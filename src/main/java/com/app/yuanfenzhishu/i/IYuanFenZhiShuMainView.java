package com.app.yuanfenzhishu.i;

import com.app.model.form.Form;
import com.app.ui.IView;

/**
 * The category widget casts its host to this type and forwards navigation and request state to it.
 */
public interface IYuanFenZhiShuMainView extends IView {
    /** form is a CategoryIdForm. */
    void toChooseQuestion(Form form);

    /** Activity.finish satisfies it. */
    void finish();
}
