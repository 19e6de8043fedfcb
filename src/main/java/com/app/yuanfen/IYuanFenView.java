package com.app.yuanfen;

/**
 * What YuanFenPresenter calls on the widget: the host's callbacks plus the list's own states.
 */
public interface IYuanFenView extends IYuanFenWidgetView {
    /** Hides the widget's own progress bar. */
    void hiddenProgress();

    /** Shows the widget's own progress bar. */
    void showProgress();

    /** The tapped user was greeted today already. */
    void alreadyGreet();

    /** The province changed; reload the first page. */
    void refreshProvince();

    /** The request brought nothing; end the pull. */
    void noData();
}
