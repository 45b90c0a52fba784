/*
 * Turns the activity lifecycle into app-wide foreground and background events. init registers one
 * shared instance with the application. Each pause posts a delayed check on the main thread, and
 * each resume cancels it. Only a pause with no resume inside the delay makes the app background,
 * so moving from one activity to another raises no event.
 */
package com.app.common_mg.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners when the app goes to the background (no activity resumed shortly after the last
 * pause) and when it comes back.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public interface Listener {
        void onBecameForeground();

        void onBecameBackground();
    }

    /**
     * Grace period in milliseconds between a pause and the background check. A resume inside it,
     * as when one activity replaces another, cancels the check.
     */
    private static final long CHECK_DELAY = 500;
    private static ForegroundCallbacks sInstance;
    private static Application sApplication;

    private final List<Listener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Both flags start true, so the first resume after init sends no foreground event, while a
     * pause before any resume can still lead to a background event.
     */
    private boolean mForeground = true;
    private boolean mPaused = true;
    /**
     * The last check posted by onActivityPaused, kept so a later pause or resume can remove it
     * before it runs.
     */
    private Runnable mCheck;

    /**
     * Creates the single instance on the first call and registers it with the given application. A
     * repeat call with the same application does nothing more, so the instance is not registered
     * twice there. A different application takes the registration over from the previous one.
     */
    public static ForegroundCallbacks init(Application application) {
        if (sInstance == null) {
            sInstance = new ForegroundCallbacks();
        }
        if (sApplication != application) {
            if (sApplication != null) {
                sApplication.unregisterActivityLifecycleCallbacks(sInstance);
            }
            sApplication = application;
            application.registerActivityLifecycleCallbacks(sInstance);
        }
        return sInstance;
    }

    /**
     * Listeners are not checked for duplicates, so one added twice is told twice. The
     * copy-on-write list lets a listener add another while events are being sent.
     */
    public void addListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mPaused = false;
        boolean wasBackground = !mForeground;
        mForeground = true;
        if (mCheck != null) {
            mHandler.removeCallbacks(mCheck);
        }
        if (wasBackground) {
            for (Listener l : mListeners) {
                l.onBecameForeground();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mPaused = true;
        if (mCheck != null) {
            mHandler.removeCallbacks(mCheck);
        }
        // The check reads both flags when it runs, so a resume after posting leaves the app
        // foreground. mForeground also stops a second background event after repeated pauses.
        mCheck = new Runnable() {
            @Override
            public void run() {
                if (mForeground && mPaused) {
                    mForeground = false;
                    for (Listener l : mListeners) {
                        l.onBecameBackground();
                    }
                }
            }
        };
        mHandler.postDelayed(mCheck, CHECK_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
