package com.app.login_ky.bean;

/**
 * One entry of a reply thread: type "2" is the user's own text, "3" the list footer, any other the service's answer.
 */
public class ReplyBean {
    private String type;
    private String content;
    private String created_at;

    public ReplyBean(String type, String content, String created_at) {
        this.type = type;
        this.content = content;
        this.created_at = created_at;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
