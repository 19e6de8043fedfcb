package com.app.yuanfen;

import android.widget.ImageView;

import com.app.ui.IView;

/** What the yuanfen list widget needs from its host screen. */
public interface IYuanFenWidgetView extends IView {
    /** The host puts it in the title bar. */
    void provinceChanged(String province);

    /** msg is never null. */
    void getDataFail(String msg);

    void getDataSuccess();

    /**
     * greetFirst covers a greeting among the first few; this call covers the others.
     */
    void greetSuccess(String msg);

    /** A greeting among the first few of this list. */
    void greetFirst(String msg);

    /** imgView is uid's heart, so the host can reset it. */
    void greetFail(String msg, String uid, ImageView imgView);

    void visite(String uid);

    /** Male users only. */
    void showSelectProvince();

    void changeProvinceForActivity(String name);
}
