/*
 * Runs SdkProxy.init at process start, so the app info is loaded before any activity is created.
 */
package com.myapp.sdkproxy;

import android.app.Application;

/**
 * Loads the app info when the program starts, so the launcher activity can read it before any
 * activity calls SdkProxy.init.
 */
public class SdkProxyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SdkProxy.init(this);
    }
}
