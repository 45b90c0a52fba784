package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * Answer of a picture upload: the id that a submit or reply sends back as its images.
 */
public class PicUpload extends BaseApiResponse<PicUpload> {
    private String id;

    public String getId() {
        return id;
    }
}
