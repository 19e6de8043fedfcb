package com.app.yuanfen;

import android.widget.ImageView;

import com.app.ui.IView;

/**
 * What the yuanfen list widget needs from its host screen.
 */
public interface IYuanFenWidgetView extends IView {
    /** The province the list now shows; the host puts it in the title bar. */
    void provinceChanged(String province);

    /** msg is never null. */
    void getDataFail(String msg);

    void getDataSuccess();

    void greetSuccess(String msg);

    /** A greeting among the first few of this list. */
    void greetFirst(String msg);

    /** imgView is the heart of the user uid, so the host can reset it. */
    void greetFail(String msg, String uid, ImageView imgView);

    /** Opens the details of uid. */
    void visite(String uid);

    /** Offers the province picker (male users only). */
    void showSelectProvince();

    void changeProvinceForActivity(String name);
}
