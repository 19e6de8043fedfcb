package com.app.checkanswers;

import com.app.ui.IView;

/**
 * What YfCheckAnswerPresenter calls on the answers widget.
 */
public interface IYfCheckAnswerView extends IView {
    /** The questions have loaded; redraw the list. */
    void dataChange();
}
