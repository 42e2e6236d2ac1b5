/*
 * Serializable price option with total, type, price and desc as read-only text. isChekc is the
 * only field with a setter, so it alone can be changed on an option after loading.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;

public class ResultShareBasePriceBean1 implements Serializable {
    private String total;
    private String isChekc;
    private String type;
    private String price;
    private String desc;

    public String getTotal() {
        return total;
    }

    public String getIsChekc() {
        return isChekc;
    }

    public void setIsChekc(String isChekc) {
        this.isChekc = isChekc;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getDesc() {
        return desc;
    }
}
