/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.identity.TwitterAuthClient. authorize starts the Twitter
 * sign-in screen by ACTION_AUTHORIZE, with the consumer key, for a result under DEFAULT_AUTH_REQUEST_CODE; the
 * activity hands the result to onActivityResult. RESULT_OK with EXTRA_TOKEN and EXTRA_SECRET (and EXTRA_USER_ID,
 * EXTRA_USER_NAME) is a success; anything else a failure.
 */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.identity.AUTHORIZE";
    public static final String EXTRA_CONSUMER_KEY = "consumer_key";
    public static final String EXTRA_TOKEN = "tk";
    public static final String EXTRA_SECRET = "ts";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "screen_name";

    private final TwitterAuthConfig mAuthConfig;
    private Callback<TwitterSession> mCallback;

    public TwitterAuthClient() {
        mAuthConfig = Twitter.getAuthConfig();
    }

    /**
     * This stub checks neither a null activity nor a null callback, while Twitter Kit throws
     * IllegalArgumentException for each.
     */
    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        mCallback = callback;
        Twitter.debug("authorize");
        Intent intent = new Intent(ACTION_AUTHORIZE)
                .setPackage(activity.getPackageName())
                .putExtra(EXTRA_CONSUMER_KEY, mAuthConfig == null ? null : mAuthConfig.getConsumerKey());
        activity.startActivityForResult(intent, TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != TwitterAuthConfig.DEFAULT_AUTH_REQUEST_CODE || mCallback == null) {
            return;
        }
        Callback<TwitterSession> callback = mCallback;
        mCallback = null;
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        String secret = data == null ? null : data.getStringExtra(EXTRA_SECRET);
        if (resultCode != Activity.RESULT_OK || token == null || secret == null) {
            callback.failure(new TwitterException("Authorize failed."));
            return;
        }
        // Here the session only reaches the callback, while Twitter Kit also stores it as its
        // session manager's active session.
        callback.success(new Result<>(new TwitterSession(new TwitterAuthToken(token, secret),
                data.getLongExtra(EXTRA_USER_ID, 0), data.getStringExtra(EXTRA_USER_NAME))));
    }
}
