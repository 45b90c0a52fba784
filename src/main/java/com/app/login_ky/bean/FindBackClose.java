package com.app.login_ky.bean;

/**
 * Answer of closing a feedback; nothing of it is read.
 */
public class FindBackClose {
    private int id;
}
