/*
 * Pay item holding only an item id that can be set.
 */
package com.app.commom_ky.entity.pay;

public class Item {
    private String item_id;

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }
}
