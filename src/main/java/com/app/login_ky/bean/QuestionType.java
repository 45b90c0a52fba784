package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

/**
 * One question type of the type list.
 */
public class QuestionType extends BaseApiResponse<QuestionType> {
    private String name;

    public String getName() {
        return name;
    }
}
