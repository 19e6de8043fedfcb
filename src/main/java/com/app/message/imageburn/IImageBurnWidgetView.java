package com.app.message.imageburn;

import com.app.ui.IView;

/** Only the request callbacks. */
public interface IImageBurnWidgetView extends IView {
}
