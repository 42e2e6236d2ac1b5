/*
 * Holds one refund entry as text: item name, express status, price, refund number, refund time and
 * picture address. It can be built empty and filled by setters, or built in one step by the
 * six-argument constructor. No value is parsed or validated.
 */
package com.galdeto.entity.store;

public class ResultRefundok1 {
    private String   name;
    private String   expressStatus;
    private String   price;
    private String   refundNo;
    /**
     * refundTime and price are kept as text, so no date or number format is checked or converted
     * here.
     */
    private String   refundTime;
    private String   picUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * All six parameters are Strings in a fixed order, so callers must match that order, since
     * swapping two still compiles.
     */
    public ResultRefundok1(String name, String expressStatus, String price, String refundNo, String refundTime, String picUrl) {
        this.name = name;
        this.expressStatus = expressStatus;
        this.price = price;
        this.refundNo = refundNo;
        this.refundTime = refundTime;
        this.picUrl = picUrl;
    }

    @Override
    public String toString() {
        return "ResultRefundok1{" +
                "name='" + name + '\'' +
                ", expressStatus='" + expressStatus + '\'' +
                ", price='" + price + '\'' +
                ", refundNo='" + refundNo + '\'' +
                ", refundTime='" + refundTime + '\'' +
                '}';
    }

    public ResultRefundok1() {
    }
}
