/*
 * A singleton set of activity classes filled through addNoDiaplayActivity; contains checks a
 * context's exact class against the set.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * The activities on which the float ball is not shown.
 */
public class FloatNoDisplayUtil {
    private static final FloatNoDisplayUtil sInstance = new FloatNoDisplayUtil();
    private final Set<Class<?>> mClasses = new HashSet<>();

    public static FloatNoDisplayUtil getInstance() {
        return sInstance;
    }

    public void addNoDiaplayActivity(Class<?> activityClass) {
        mClasses.add(activityClass);
    }

    public boolean contains(Context context) {
        // Matches the exact runtime class, so a subclass of a registered activity does not count;
        // a null context gives false.
        return context != null && mClasses.contains(context.getClass());
    }
}
