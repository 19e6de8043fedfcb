/*
 * MessageService subclass that the application registers as its config service; onCreate only
 * delegates.
 */
package com.calrolor.main.app;

import com.app.service.MessageService;

public class YAService extends MessageService {

    @Override
    public void onCreate() {
        super.onCreate();
    }
    
}
