package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Answer of closing a feedback; nothing of it is read.
 */
public class FindBackClose extends BaseApiResponse<FindBackClose> {
    private int id;
}
