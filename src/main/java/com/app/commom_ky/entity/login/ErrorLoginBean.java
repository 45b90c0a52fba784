package com.app.commom_ky.entity.login;

/**
 * Failed-login record of one user name: when it last failed and the server's show_validate.
 */
public class ErrorLoginBean {
    private String userName;
    private long lastErrorTime;
    private String show_validate;

    public ErrorLoginBean(String userName, long lastErrorTime, String show_validate) {
        this.userName = userName;
        this.lastErrorTime = lastErrorTime;
        this.show_validate = show_validate;
    }

    public String getUserName() {
        return userName;
    }

    public void setLastErrorTime(long lastErrorTime) {
        this.lastErrorTime = lastErrorTime;
    }

    public void setShow_validate(String show_validate) {
        this.show_validate = show_validate;
    }
}
