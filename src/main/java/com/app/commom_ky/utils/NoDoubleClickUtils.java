package com.app.commom_ky.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {
    private static final long MIN_INTERVAL = 800;
    private static long sLastClick = -MIN_INTERVAL;

    /**
     * True when this tap comes less than MIN_INTERVAL ms after the previous one.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = now - sLastClick < MIN_INTERVAL;
        sLastClick = now;
        return doubleClick;
    }
}
