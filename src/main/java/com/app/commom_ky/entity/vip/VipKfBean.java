/*
 * Envelope answer with an enabled flag string, "" when missing.
 */
package com.app.commom_ky.entity.vip;

import com.app.commom_ky.entity.BaseApiResponse;

public class VipKfBean extends BaseApiResponse<VipKfBean> {
    private String enabled;

    public String getEnabled() {
        return enabled == null ? "" : enabled;
    }
}
