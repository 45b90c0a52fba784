package com.app.login_ky.bean;

import com.app.commom_ky.entity.BaseApiResponse;

import java.util.List;

/**
 * One question type of the type list; as an answer, its data is the whole list.
 */
public class QuestionType extends BaseApiResponse<List<QuestionType>> {
    private String name;

    public String getName() {
        return name;
    }
}
