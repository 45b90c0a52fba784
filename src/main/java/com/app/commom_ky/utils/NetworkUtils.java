/*
 * Starts the advertising-id lookup off the main thread, and answers connectivity questions from
 * the ConnectivityManager's active network. Both connectivity checks return false when there is no
 * manager or no active network.
 */
package com.app.commom_ky.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class NetworkUtils {

    /**
     * Reads the Google advertising id on a background thread into DeviceInfo.GAID.
     */
    public static void initGPSAdid(final Context context) {
        // Only the application context is kept, so the thread holds no activity.
        final Context app = context.getApplicationContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This Play services call blocks and must not run on the main thread. Until it
                    // finishes, DeviceInfo.GAID keeps its earlier value.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(app);
                    if (info != null && info.getId() != null) {
                        DeviceInfo.GAID = info.getId();
                    }
                } catch (Throwable e) {
                    // Any failure, such as missing Play services, is logged only in debug and
                    // leaves GAID as it was.
                    KyLog.i("advertising id: " + e);
                }
            }
        }, "ky-gaid");
        // A daemon thread does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = getActiveInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveInfo(context);
        // Only a connected active Wi-Fi network counts; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
