/*
 * Mutable holder of a single count, which is zero until set.
 */
package com.app.commom_ky.entity.pay;

public class PayCountBean {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
