package com.app.login_ky.bean;

/**
 * Answer of a picture upload: the id that a submit or reply sends back as its images.
 */
public class PicUpload {
    private String id;

    public String getId() {
        return id;
    }
}
