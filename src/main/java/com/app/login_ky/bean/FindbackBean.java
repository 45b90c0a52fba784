package com.app.login_ky.bean;

import java.util.List;

/**
 * The reply thread of one feedback.
 */
public class FindbackBean {
    private List<ReplyBean> replies;

    public List<ReplyBean> getReplies() {
        return replies;
    }
}
