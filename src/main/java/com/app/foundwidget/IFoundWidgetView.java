package com.app.foundwidget;

import com.app.ui.IView;

/** The entries of the found tab; the host opens the screen behind each. */
public interface IFoundWidgetView extends IView {
    /**
     * Each method runs once per tap on its menu entry.
     */
    void toShake();

    void toBottle();

    void toOnline();

    /** 魅力榜 */
    void toCharm();

    /** 财富榜 */
    void toWealth();

    /** 恋爱问答 */
    void toLAWD();

    void toMyGift();
}
