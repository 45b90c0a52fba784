/*
 * Upgrade prompt data from the answer envelope: the force flag, title, text and link. Each getter
 * returns "" instead of null, so callers can compare strings without null checks.
 */
package com.app.commom_ky.entity.config;

import com.app.commom_ky.entity.BaseApiResponse;

public class AppUpgradeInfo extends BaseApiResponse<AppUpgradeInfo> {
    private String is_force;
    private String title;
    private String content;
    private String url;

    public String getIs_force() {
        return is_force == null ? "" : is_force;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }
}
