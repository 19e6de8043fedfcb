package com.app.yuanfen;

/** What YuanFenPresenter calls on the widget: the host's callbacks plus the list's own states. */
public interface IYuanFenView extends IYuanFenWidgetView {
    /**
     * This is the pair of showProgress.
     */
    void hiddenProgress();

    void showProgress();

    void alreadyGreet();

    /** Reload the first page. */
    void refreshProvince();

    /** Ends the pull. */
    void noData();
}
