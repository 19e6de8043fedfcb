/*
 * Names the answer screen's view; it adds nothing to IRegAnswerWidgetView.
 */
package com.app.reganswerwidget;

public interface IRegAnswerView extends IRegAnswerWidgetView {
}
