/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.LineCredential: what a successful login gives.
 */
package com.linecorp.linesdk;

public class LineCredential {

    private final LineAccessToken mAccessToken;

    public LineCredential(LineAccessToken accessToken) {
        mAccessToken = accessToken;
    }

    public LineAccessToken getAccessToken() {
        return mAccessToken;
    }
}
