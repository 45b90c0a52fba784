/*
 * Sends the SDK config and activation requests through SDKConfigPresenter. Activation waits for
 * two stored ids: the GPS adid and the Adjust adid. If both are present, it activates at once.
 * Otherwise a Handler checks again every second and activates anyway once the attempt limit is
 * reached.
 */
package com.app.commom_ky;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.app.commom_ky.config.SDKConfigPresenter;
import com.app.commom_ky.inter.OnSDKConfigCallback;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

public class SDKSetInit {
    /**
     * Set to true by SDKConfigPresenter after a successful init response.
     */
    public static boolean isConfig = false;
    public static boolean isPayConfig = false;
    /**
     * Kept per instance, so each initSDKActive call starts counting again from 1; the posted
     * Runnable reads and updates it.
     */
    int attempt = 1;

    /**
     * 每隔1秒检测FileBaseGPS_ADID和AdjustAdid是否获取，超过重试次数后直接激活
     *
     * @param onSDKConfigCallback
     */
    private void initSDKDelayed(OnSDKConfigCallback onSDKConfigCallback) {
        // A Handler made with no argument binds to the calling thread's Looper, so this must be
        // called on a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first check runs at 1s with attempt=1, and each retry adds 1s and 1 to
                // attempt. At 10s, attempt reaches 10, so activation happens by then even if the ids
                // are still empty.
                if (attempt < 10) {
                    if (TextUtils.isEmpty(UserInfoOperateUtil.getFileBaseGPSAdid())
                            || UserInfoOperateUtil.getAdjustAdid() == null
                            || UserInfoOperateUtil.getAdjustAdid().equals("")) {
                        attempt++;
                        // Re-posts this same Runnable, so the check repeats until it succeeds or
                        // the limit is reached.
                        handler.postDelayed(this, 1000);
                    } else {
                        new SDKConfigPresenter(onSDKConfigCallback).SDKActive();
                    }
                } else {
                    // Limit reached: activate without waiting any longer for the ids.
                    new SDKConfigPresenter(onSDKConfigCallback).SDKActive();
                }
            }
        }, 1000);
    }

    /**
     * 游戏激活
     *
     * @param listener
     */
    public void initSDKActive(Context context, OnSDKConfigCallback listener) {
        // Same test as in the polling loop. Activation waits if the GPS adid is empty, or the
        // Adjust adid is null or "".
        if (TextUtils.isEmpty(UserInfoOperateUtil.getFileBaseGPSAdid())
                || UserInfoOperateUtil.getAdjustAdid() == null
                || UserInfoOperateUtil.getAdjustAdid().equals("")) {
            initSDKDelayed(listener);
        } else {
            new SDKConfigPresenter(listener).SDKActive();
        }
    }

    /**
     * 游戏配置信息
     */
    public void initSDKConfig() {
        initSDKConfig(null);
    }

    /**
     * 游戏配置信息
     *
     * @param listener
     */
    public void initSDKConfig(OnSDKConfigCallback listener) {
        new SDKConfigPresenter(listener).SDKInit();
    }
}
