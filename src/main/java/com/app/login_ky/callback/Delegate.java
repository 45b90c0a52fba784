package com.app.login_ky.callback;

/**
 * Holds the login callback of the login in progress (set by BaseAnchor.startLogin).
 */
public class Delegate {
    public static BaseLoginCallBack mLoginCallBack;
}
