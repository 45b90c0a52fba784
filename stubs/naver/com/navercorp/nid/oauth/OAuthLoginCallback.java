/*
 * Stand-in for the Naver login SDK's com.navercorp.nid.oauth.OAuthLoginCallback: how a Naver login ended.
 */
package com.navercorp.nid.oauth;

public interface OAuthLoginCallback {
    void onSuccess();

    void onFailure(int httpStatus, String message);

    void onError(int errorCode, String message);
}
