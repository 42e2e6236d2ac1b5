/*
 * Carries five values as one serializable object: a URL, a pay method, a trade number, a validity
 * limit kept as a plain string, and a nested ResultToPayOrderInfor. The only constructor takes all
 * five at once, so each instance starts with every field assigned, though nulls are accepted;
 * setters then replace values with no check.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultToPayOrderAccEntity1 implements Serializable{

    private String actionUrl;

    private String payMethod;

    private String tradeNo;

    private String invalidTime;

    /**
     * Held by reference, so changes made through the object passed in are seen here too.
     */
    private ResultToPayOrderInfor payInfo;

    public String getActionUrl() {
        return actionUrl;
    }

    public ResultToPayOrderAccEntity1(String actionUrl, String payMethod, String tradeNo, String invalidTime, ResultToPayOrderInfor payInfo) {
        this.actionUrl = actionUrl;
        this.payMethod = payMethod;
        this.tradeNo = tradeNo;
        this.invalidTime = invalidTime;
        this.payInfo = payInfo;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public ResultToPayOrderInfor getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(ResultToPayOrderInfor payInfo) {
        this.payInfo = payInfo;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    /**
     * String fields are quoted, payInfo is not: it is rendered by its own toString, or as null
     * when unset.
     */
    @Override
    public String toString() {
        return "ResultToPayOrderAccEntity1{" +
                "actionUrl='" + actionUrl + '\'' +
                ", payMethod='" + payMethod + '\'' +
                ", tradeNo='" + tradeNo + '\'' +
                ", invalidTime='" + invalidTime + '\'' +
                ", payInfo=" + payInfo +
                '}';
    }
}
