/*
 * Holds a name and a payment amount, both as strings, with a getter and setter for each and no
 * checks on either.
 */
package com.galdeto.entity.yuyue;

public class ResultDjbInfo {
    private String name;
    private String paymentAmount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(String paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public ResultDjbInfo() {
    }

    public ResultDjbInfo(String name, String paymentAmount) {
        this.name = name;
        this.paymentAmount = paymentAmount;
    }

    @Override
    public String toString() {
        // paymentAmount is printed without quotes, unlike name, so it reads as a number even
        // though it is stored as text; a null value prints as null.
        return "ResultDjbInfo{" +
                "name='" + name + '\'' +
                ", paymentAmount=" + paymentAmount +
                '}';
    }
}
