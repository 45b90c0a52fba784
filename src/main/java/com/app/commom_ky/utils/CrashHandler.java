/*
 * Installs the singleton as the default uncaught-exception handler and keeps the handler it
 * replaces. On a crash it logs the stack trace, sends it through SDKDanaClient and then passes the
 * exception on.
 */
package com.app.commom_ky.utils;

import android.content.Context;

import com.app.commom_ky.dana.SDKDanaClient;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports an uncaught exception (apperror event) and hands it on to the handler that was there
 * before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler sInstance = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The check stops a second init from storing this handler as its own predecessor, which
        // would make uncaughtException call itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        KyLog.e(trace.toString());
        try {
            SDKDanaClient.sendCrashData(trace.toString());
        } catch (Throwable e) {
            KyLog.e("crash report failed: " + e);
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
