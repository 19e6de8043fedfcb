package com.app.radar;

import com.app.ui.IView;

/** The spelling "great" is the screen's. */
public interface IRadarWidgetView extends IView {
    /** An empty msg stands for the generic failure text. */
    void greatFail(String msg);

    void greatSuccess(String msg);

    /**
     * Gets the first three successful greets of a RadarPresenter.
     */
    void greatFirst(String msg);

    /** Nobody is near: a hint toward the other ways to meet someone. */
    void showShakeHelp();
}
