package com.app.login_ky.bean;

/**
 * One entry of the FAQ list.
 */
public class Faq {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
