/*
 * Read-only order record with twenty-five string fields covering status, product, contact, payment
 * and card details, each exposed only through a getter. Every value is a string, including prices
 * and times, so callers parse or format them themselves. Any field that was never filled reads as
 * null. Nothing here ties the fields together: orderPrice, payablePrice, payableDjb, payableCash
 * and price are independent strings with no computed relation.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultOrder implements Serializable {
    private String orderStatus;
    private String prdPicUrl;
    private String baseName;
    private String startTimeStr;
    private String endTimeStr;
    private String prdName;
    private String orderPrice;
    private String linkMan;
    private String linkTel;
    /**
     * certNo and linkTel are returned as stored, with no masking in this class.
     */
    private String certNo;
    private String orderNo;
    private String orderType;
    private String projectName;
    private String payablePrice;
    private String cardType;
    private String createTime;
    /**
     * createTime and payTime are plain strings, so ordering or comparing them needs parsing first.
     */
    private String payTime;
    private String payMethod;
    private String payableDjb;
    private String payableCash;
    private String payStatus;
    /**
     * cardUrl is returned as stored, with no validation.
     */
    private String cardUrl;
    private String prdCode;
    private String price;
    private String baseCode;

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getPrdPicUrl() {
        return prdPicUrl;
    }

    public String getBaseName() {
        return baseName;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getPrdName() {
        return prdName;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getPayableDjb() {
        return payableDjb;
    }

    public String getPayableCash() {
        return payableCash;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public String getPrice() {
        return price;
    }

    public String getBaseCode() {
        return baseCode;
    }
}
