/*
 * Category-list view; dataChange tells it to redraw its counts.
 */
package com.app.yuanfenzhishu.i;

public interface IYFCategoriesView extends IYuanFenZhiShuMainView {
    void dataChange();
}
