package com.app.message.imageburn;

import com.app.ui.IView;

/**
 * The burn-after-reading viewer needs only the request callbacks from its host.
 */
public interface IImageBurnWidgetView extends IView {
}
