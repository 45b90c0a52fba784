/*
 * Login answer whose data parses back into this class. Only some fields have getters, and each
 * string getter gives "" for a missing value. Fields such as the tokens, login code, game url and
 * server time are filled by parsing but have no accessor in this class.
 */
package com.app.commom_ky.entity.login;

import com.app.commom_ky.entity.BaseApiResponse;

public class LoginBean extends BaseApiResponse<LoginBean> {
    private String user_id;
    private String username;
    private String show_name;
    private String account_type;
    private String login_code;
    private String token;
    private String access_token;
    private String game_url;
    private String login_verify_sign;
    private String server_ts;
    private String country_code;
    private int upgraded;
    private String equip;
    private String is_register;
    private String login_type;
    private String show_validate;
    private int delete_account;
    private String delete_msg;

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public String getUsername() {
        return username == null ? "" : username;
    }

    public String getShow_name() {
        return show_name == null ? "" : show_name;
    }

    public String getAccount_type() {
        return account_type == null ? "" : account_type;
    }

    public String getEquip() {
        return equip == null ? "" : equip;
    }

    public String getIs_register() {
        return is_register == null ? "" : is_register;
    }

    public String getLogin_type() {
        return login_type == null ? "" : login_type;
    }

    public String getShow_validate() {
        return show_validate == null ? "" : show_validate;
    }

    /**
     * 0 when the answer has no delete_account field, since int fields default to zero.
     */
    public int getDelete_account() {
        return delete_account;
    }

    public String getDelete_msg() {
        return delete_msg == null ? "" : delete_msg;
    }

    /**
     * These are the only setters; they let callers overwrite the shown name and account type after
     * parsing.
     */
    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }
}
