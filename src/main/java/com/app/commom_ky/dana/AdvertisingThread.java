package com.app.commom_ky.dana;

import com.app.commom_ky.CommonPartyInit;

/**
 * Reads the Google advertising id in the background and keeps it (SDKDanaClient.getGPSAdid).
 */
public class AdvertisingThread extends Thread {

    public AdvertisingThread() {
        setDaemon(true);
        setName("ky-advertising-id");
    }

    @Override
    public void run() {
        if (CommonPartyInit.mContext != null) {
            SDKDanaClient.getGPSAdid(CommonPartyInit.mContext);
        }
    }
}
