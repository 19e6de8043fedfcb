package com.app.reganswerwidget;

/**
 * What RegAnswerPresenter calls on the widget.
 */
public interface IRegAnswerView extends IRegAnswerWidgetView {
}
