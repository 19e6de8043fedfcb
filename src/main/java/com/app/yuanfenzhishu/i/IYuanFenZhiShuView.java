/*
 * Host view whose one extra call moves on to question setup.
 */
package com.app.yuanfenzhishu.i;

import com.app.ui.IView;

public interface IYuanFenZhiShuView extends IView {
    void toSetQuestion();
}
