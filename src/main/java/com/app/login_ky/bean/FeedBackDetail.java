package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * A feedback as the older detail page shows it; can_reply "1" lets the user continue it.
 */
public class FeedBackDetail extends BaseApiResponse<FeedBackDetail> {
    private String title;
    private String description;
    private String can_reply;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCan_reply() {
        return can_reply;
    }
}
