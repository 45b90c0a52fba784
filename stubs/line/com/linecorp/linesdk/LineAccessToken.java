/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.LineAccessToken.
 */
package com.linecorp.linesdk;

public class LineAccessToken {

    private final String mTokenString;

    /**
     * Takes only the token string; the LINE SDK's access token also carries its expiry time.
     */
    public LineAccessToken(String tokenString) {
        mTokenString = tokenString;
    }

    public String getTokenString() {
        return mTokenString;
    }
}
