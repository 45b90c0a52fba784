/*
 * A single shared instance whose one method returns the package name of the given context.
 */
package com.app.commom_ky.utils;

import android.content.Context;

public class AppPhoneMgr {
    private static final AppPhoneMgr sInstance = new AppPhoneMgr();

    public static AppPhoneMgr getInstance() {
        return sInstance;
    }

    public String getPackageName(Context context) {
        return context.getPackageName();
    }
}
