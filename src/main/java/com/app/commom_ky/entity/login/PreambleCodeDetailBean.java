/*
 * Envelope answer holding a user id and its preamble code; the getters give "" when either is
 * missing.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

public class PreambleCodeDetailBean extends BaseApiResponse<PreambleCodeDetailBean> {
    private String user_id;
    private String preamble_code;

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getPreamble_code() {
        return preamble_code == null ? "" : preamble_code;
    }
}
