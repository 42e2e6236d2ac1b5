/*
 * Carries the details of one order line as plain text fields: product code, name, model, count,
 * unit, prices, postage, picture address, detail number, and refund, detail and express status
 * values. It has only the implicit no-argument constructor, so each field starts null and is
 * filled through its setter. Nothing is parsed or checked here.
 */
package com.galdeto.entity.store;

public class ResultOrderShopCartBean {
    /**
     * Every field is a String, including price, unitPrice, postage and prdNum, so callers must
     * parse before any sum or comparison and may receive any text or null.
     */
    private String model;
    /**
     * detailRefund, expressStatus and detailStatus are free text, and no set of allowed values is
     * enforced here.
     */
    private String   detailRefund;
    private String   expressStatus;
    private String  detailStatus;
    private String   orderDetailNo;
    private  String  prdCode;
    private String  postage;
    private  String  prdName;
    private  String prdNum;
    private  String picUrl;
    /**
     * price and unitPrice are separate values held side by side, and nothing here derives one from
     * the other or from prdNum.
     */
    private  String price;
    private  String unit;
    private  String unitPrice;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDetailRefund() {
        return detailRefund;
    }

    public void setDetailRefund(String detailRefund) {
        this.detailRefund = detailRefund;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public String getDetailStatus() {
        return detailStatus;
    }

    public void setDetailStatus(String detailStatus) {
        this.detailStatus = detailStatus;
    }

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getPrdName() {
        return prdName;
    }

    public void setPrdName(String prdName) {
        this.prdName = prdName;
    }

    public String getPrdNum() {
        return prdNum;
    }

    public void setPrdNum(String prdNum) {
        this.prdNum = prdNum;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        return "ResultOrderShopCartBean{" +
                "prdName='" + prdName + '\'' +
                ", prdNum='" + prdNum + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", price='" + price + '\'' +
                ", unit='" + unit + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", postage='" + postage + '\'' +
                '}';
    }
}
