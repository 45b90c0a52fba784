/*
 * Envelope answer carrying the privacy panel flag, title and text. Each getter turns a missing
 * field into "", so callers need no null check.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

public class IsEUBean extends BaseApiResponse<IsEUBean> {
    private String privacy_panel;
    private String privacy_title;
    private String privacy_text;

    public String getPrivacy_panel() {
        return privacy_panel == null ? "" : privacy_panel;
    }

    public String getPrivacy_title() {
        return privacy_title == null ? "" : privacy_title;
    }

    public String getPrivacy_text() {
        return privacy_text == null ? "" : privacy_text;
    }
}
