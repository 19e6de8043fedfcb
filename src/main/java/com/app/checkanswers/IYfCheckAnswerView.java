/*
 * View told when the loaded quiz answers are ready to show.
 */
package com.app.checkanswers;

import com.app.ui.IView;

public interface IYfCheckAnswerView extends IView {
    void dataChange();
}
