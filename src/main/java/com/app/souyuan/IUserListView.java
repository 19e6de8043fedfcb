package com.app.souyuan;

import com.app.ui.IView;

/** What a paged user list presenter (search, online) reports to its widget. */
public interface IUserListView extends IView {
    /**
     * The presenter's list has changed; the widget reads it again.
     */
    void getDataSuccess();

    /** msg is never null. */
    void getDataFail(String msg);

    void greetSuccess(String msg);

    void greetFail(String msg);

    void greetFirst(String msg);

    void visite(String uid);

    /** The last page is already shown; only ends the pull. */
    void noData();
}
