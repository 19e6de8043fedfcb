package com.app.onlinewidget;

import com.app.souyuan.ISouyuanWidgetView;

/** The online list reports what the search list does. */
public interface OnlineWidgetView extends ISouyuanWidgetView {
}
