package com.app.commom_ky.utils;

/**
 * Collects SDK milestones into the SDK log.
 */
public class SdkCollectUtils {

    public static void loginSuccess(String userId) {
        KyLog.sdk_event("login_success", userId);
    }
}
