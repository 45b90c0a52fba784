/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.auth.LineLoginResult: how a login ended and, on success, the
 * credential.
 */
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;

public class LineLoginResult {

    private final LineApiResponseCode mResponseCode;
    private final LineCredential mLineCredential;

    LineLoginResult(LineApiResponseCode responseCode, LineCredential lineCredential) {
        mResponseCode = responseCode;
        mLineCredential = lineCredential;
    }

    public LineApiResponseCode getResponseCode() {
        return mResponseCode;
    }

    /** The credential of a successful login, else null. */
    public LineCredential getLineCredential() {
        return mLineCredential;
    }
}
