/*
 * Serializable value with setters for one card entry: a code, a price held as text, a double
 * quantity and a custom flag. An unset num is 0.0 and an unset custom is false.
 */
package com.galdeto.ui.WuYouCard;

import java.io.Serializable;

public class WuYouCardAdd implements Serializable {
    private String code;
    private String price;
    /**
     * A double, so the quantity is not limited to whole numbers.
     */
    private double num;
    private boolean custom;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public double getNum() {
        return num;
    }

    public void setNum(double num) {
        this.num = num;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }
}
