/*
 * Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterSession: the signed-in user and their token.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final TwitterAuthToken mAuthToken;
    private final long mUserId;
    private final String mUserName;

    /**
     * A null token is accepted here, while Twitter Kit's Session throws IllegalArgumentException
     * for one.
     */
    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        mAuthToken = authToken;
        mUserId = userId;
        mUserName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return mAuthToken;
    }

    public long getUserId() {
        return mUserId;
    }

    public String getUserName() {
        return mUserName;
    }
}
