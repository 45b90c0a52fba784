/*
 * Stand-in for the Naver login SDK's com.navercorp.nid.NaverIdLoginSDK (a Kotlin object, hence INSTANCE).
 * authenticate starts the Naver login screen by ACTION_LOGIN, with the client id and name, and waits for the host's
 * answer, an ACTION_RESULT broadcast to this app: EXTRA_ACCESS_TOKEN on success (the token is kept for
 * getAccessToken), else EXTRA_HTTP_STATUS and EXTRA_ERROR_DESCRIPTION, reported as a failure. The callback runs on
 * the main thread.
 */
package com.navercorp.nid;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.navercorp.nid.oauth.OAuthLoginCallback;

public final class NaverIdLoginSDK {

    public static final NaverIdLoginSDK INSTANCE = new NaverIdLoginSDK();

    public static final String ACTION_LOGIN = "com.navercorp.nid.oauth.LOGIN";
    public static final String ACTION_RESULT = "com.navercorp.nid.oauth.RESULT";
    public static final String EXTRA_CLIENT_ID = "client_id";
    public static final String EXTRA_CLIENT_NAME = "client_name";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_HTTP_STATUS = "http_status";
    public static final String EXTRA_ERROR_DESCRIPTION = "error_description";

    private String mClientId;
    private String mClientName;
    /**
     * The token is held in memory only, so it is gone after a restart; the Naver SDK keeps its
     * tokens in the app's preferences.
     */
    private String mAccessToken;
    private Context mReceiverContext;
    private BroadcastReceiver mReceiver;

    private NaverIdLoginSDK() {
    }

    /**
     * The context and clientSecret are ignored in this stub; the Naver SDK keeps them and sends
     * the secret when it asks for the access token.
     */
    public void initialize(Context context, String clientId, String clientSecret, String clientName) {
        mClientId = clientId;
        mClientName = clientName;
    }

    public void logout() {
        mAccessToken = null;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void authenticate(Context context, final OAuthLoginCallback callback) {
        stopWaiting();
        mReceiverContext = context.getApplicationContext();
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                stopWaiting();
                String token = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
                if (token != null) {
                    mAccessToken = token;
                    callback.onSuccess();
                } else {
                    callback.onFailure(intent.getIntExtra(EXTRA_HTTP_STATUS, -1),
                            intent.getStringExtra(EXTRA_ERROR_DESCRIPTION));
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_RESULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mReceiverContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mReceiverContext.registerReceiver(mReceiver, filter);
        }
        Intent login = new Intent(ACTION_LOGIN)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_CLIENT_ID, mClientId)
                .putExtra(EXTRA_CLIENT_NAME, mClientName);
        if (!(context instanceof Activity)) {
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(login);
    }

    private void stopWaiting() {
        if (mReceiver != null) {
            mReceiverContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
