/*
 * Registers one set of lifecycle callbacks on the application and keeps a list of live activities
 * ordered by their last create, start or resume. Destroyed activities leave the list. getApp finds
 * the current application by reflection on ActivityThread and registers it on first use.
 * getTopActivity walks the list from the end.
 */
package com.app.commom_ky.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the application and the activities that are alive, the last one started or resumed on top.
 */
public class ActivityStack {
    private static Application sApp;
    /**
     * The newest entry is last; pause and stop leave the order as it is.
     */
    private static final List<Activity> sActivities = new ArrayList<>();
    private static final Application.ActivityLifecycleCallbacks sCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivities.remove(activity);
        }
    };

    /**
     * Registers the callbacks once per application. The same application again does nothing, and a
     * different one first has the callbacks removed from the previous one, so only the newest
     * application feeds the list.
     */
    public static void init(Application application) {
        if (sApp == application) {
            return;
        }
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(sCallbacks);
        }
        sApp = application;
        application.registerActivityLifecycleCallbacks(sCallbacks);
    }

    /**
     * The process's application. The first call registers it, so the activities are followed from the
     * application's start on, before CommonPartyInit.init when that comes later (the EU consent path).
     */
    public static Application getApp() {
        try {
            // Every call repeats the reflective lookup; init returns at once when the application
            // is unchanged.
            init((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
        } catch (Exception e) {
            // If the lookup fails, the application registered earlier, or null, is returned.
            KyLog.e("no application: " + e);
        }
        return sApp;
    }

    /**
     * Returns null when the list is empty or every activity in it is finishing.
     */
    public static Activity getTopActivity() {
        for (int i = sActivities.size() - 1; i >= 0; i--) {
            Activity activity = sActivities.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Removing first keeps each activity in the list at most once; adding it again puts it at the
     * end, which is the top.
     */
    private static void moveToTop(Activity activity) {
        sActivities.remove(activity);
        sActivities.add(activity);
    }
}
