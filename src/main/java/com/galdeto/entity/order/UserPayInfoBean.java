/*
 * Mutable pay choice holding a pay type, a pay price and a second price string, payPriceAs. Each
 * has a getter and a setter.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class UserPayInfoBean implements Serializable {
    private String payType;
    private String payPrice;
    /**
     * No relation between payPrice and payPriceAs is enforced, so setting one leaves the other
     * unchanged.
     */
    private String payPriceAs;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPayPriceAs() {
        return payPriceAs;
    }

    public void setPayPriceAs(String payPriceAs) {
        this.payPriceAs = payPriceAs;
    }
}
