/*
 * Read-only login record: user id, name, account type, login code, tokens, game url, verify sign,
 * server time, country code and upgraded flag. It has no setters, so values come only from
 * deserializing, and each string getter returns "" in place of null.
 */
package com.app.commom_ky.entity.user;

public class LoginInfoBean {
    private String user_id;
    private String username;
    private String account_type;
    private String login_code;
    private String token;
    private String access_token;
    private String game_url;
    private String login_verify_sign;
    private String server_ts;
    private String country_code;
    private int upgraded;

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public String getLogin_code() {
        return login_code == null ? "" : login_code;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public String getAccess_token() {
        return access_token == null ? "" : access_token;
    }

    public String getGame_url() {
        return game_url == null ? "" : game_url;
    }

    public String getLogin_verify_sign() {
        return login_verify_sign == null ? "" : login_verify_sign;
    }

    public String getServer_ts() {
        return server_ts == null ? "" : server_ts;
    }

    public String getCountry_code() {
        return country_code == null ? "" : country_code;
    }

    /**
     * 0 when the field was absent from the parsed data.
     */
    public int getUpgraded() {
        return upgraded;
    }
}
