package com.mu;

import android.app.Application;

/**
 * The game's application class.
 */
public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
