package com.app.login_ky.bean;

/**
 * One question type of the type list.
 */
public class QuestionType {
    private String name;

    public String getName() {
        return name;
    }
}
