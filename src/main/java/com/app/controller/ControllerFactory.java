package com.app.controller;

import android.content.Context;

import com.app.controller.impl.AppControllerImpl;
import com.app.controller.impl.UserControllerImpl;
import com.app.model.RuntimeData;

/**
 * Controllers belong to the application RuntimeData was set up with: a new application (process
 * or test) gets new controllers, which read the saved state again.
 */
public class ControllerFactory {
    private static Context context = null;
    private static IAppController appController = null;
    private static IUserController userController = null;

    private static void checkContext() {
        Context current = RuntimeData.getInstance().getContext();
        // Compares references, so any other Context instance, null included, drops both
        // controllers.
        if (current != context) {
            context = current;
            appController = null;
            userController = null;
        }
    }

    /**
     * Synchronized, so two threads never create two controllers for one context.
     */
    public static synchronized IAppController getAppController() {
        checkContext();
        if (appController == null) {
            appController = new AppControllerImpl();
        }
        return appController;
    }

    public static synchronized IUserController getUserController() {
        checkContext();
        if (userController == null) {
            userController = new UserControllerImpl();
        }
        return userController;
    }
}
