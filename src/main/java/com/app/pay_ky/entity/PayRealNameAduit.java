/*
 * Carries the result of an age check returned by the API: age as text, adult and birthday-set
 * flags, an int protection status and two further flags. Every getter returns its field unchanged.
 * An unset boolean reads as false and the unset int reads as 0.
 */
package com.app.pay_ky.entity;

import com.app.commom_ky.entity.BaseApiResponse;

public class PayRealNameAduit extends BaseApiResponse<PayRealNameAduit> {

    private String age;
    private boolean is_adult;
    private boolean is_set_birthday;
    private int protection_of_minors_status;
    private boolean show_adult_tip;
    private boolean zf_be_limit;

    public String getAge() {
        return age;
    }

    public boolean isIs_adult() {
        return is_adult;
    }

    public boolean isIs_set_birthday() {
        return is_set_birthday;
    }

    /**
     * Despite the "is" prefix, this returns the int status rather than a boolean.
     */
    public int isProtection_of_minors_status() {
        return protection_of_minors_status;
    }

    public boolean isShow_adult_tip() {
        return show_adult_tip;
    }

    public boolean isZf_be_limit() {
        return zf_be_limit;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setIs_adult(boolean is_adult) {
        this.is_adult = is_adult;
    }

    public void setIs_set_birthday(boolean is_set_birthday) {
        this.is_set_birthday = is_set_birthday;
    }

    public void setProtection_of_minors_status(int protection_of_minors_status) {
        this.protection_of_minors_status = protection_of_minors_status;
    }

    public void setShow_adult_tip(boolean show_adult_tip) {
        this.show_adult_tip = show_adult_tip;
    }

    public void setZf_be_limit(boolean zf_be_limit) {
        this.zf_be_limit = zf_be_limit;
    }
}
