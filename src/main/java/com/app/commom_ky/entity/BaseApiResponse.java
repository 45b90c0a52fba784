package com.app.commom_ky.entity;

/**
 * The server's answer envelope {code, msg, data}. Beans extend BaseApiResponse of themselves, so
 * the data object parses into the same class.
 */
public class BaseApiResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
