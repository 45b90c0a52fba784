/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.auth.LineLoginApi. The login intent names the LINE login screen
 * by ACTION_LOGIN, with the channel id, the scope codes and whether the LINE app may sign in; the caller starts it
 * for a result. The host answers with a result Intent: EXTRA_ACCESS_TOKEN on success, or EXTRA_RESPONSE_CODE (a
 * LineApiResponseCode name); no Intent at all means the screen was closed, a cancel.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.Scope;

import java.util.ArrayList;

public class LineLoginApi {

    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_SCOPES = "scopes";
    public static final String EXTRA_LINE_APP_AUTH = "line_app_auth";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_RESPONSE_CODE = "response_code";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return loginIntent(context, channelId, params, true);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId,
                                                          LineAuthenticationParams params) {
        return loginIntent(context, channelId, params, false);
    }

    private static Intent loginIntent(Context context, String channelId, LineAuthenticationParams params,
                                      boolean lineAppAuth) {
        ArrayList<String> scopes = new ArrayList<>();
        for (Scope scope : params.getScopes()) {
            scopes.add(scope.getCode());
        }
        return new Intent(ACTION_LOGIN)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_CHANNEL_ID, channelId)
                .putStringArrayListExtra(EXTRA_SCOPES, scopes)
                .putExtra(EXTRA_LINE_APP_AUTH, lineAppAuth);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null);
        }
        String token = intent.getStringExtra(EXTRA_ACCESS_TOKEN);
        String code = intent.getStringExtra(EXTRA_RESPONSE_CODE);
        LineApiResponseCode responseCode;
        if (code == null) {
            responseCode = token != null ? LineApiResponseCode.SUCCESS : LineApiResponseCode.INTERNAL_ERROR;
        } else {
            try {
                responseCode = LineApiResponseCode.valueOf(code);
            } catch (IllegalArgumentException e) {
                responseCode = LineApiResponseCode.INTERNAL_ERROR;
            }
        }
        if (responseCode != LineApiResponseCode.SUCCESS) {
            return new LineLoginResult(responseCode, null);
        }
        return new LineLoginResult(responseCode, new LineCredential(new LineAccessToken(token)));
    }
}
