/*
 * Carries one invoice record as plain strings: type, application time, buyer bank and business
 * details, shipping details, image, order number, amount, status, tax number and title. The
 * 17-argument constructor fills every field except type, which only setType assigns. toString
 * prints those same 17 fields, so type never appears in its output. Every other getter and setter
 * reads or replaces its field directly, with no checks or conversion.
 */
package com.galdeto.entity.bill;

import java.io.Serializable;

/**
 * 返回结果类
 */
public class BillResult1 implements Serializable {
    /**
     * Not a constructor parameter, so it stays null after construction until setType runs. Default
     * Java serialization still writes it, since the class is Serializable and every field is a
     * String.
     */
    private String type;//	类型
    /**
     * Kept as a string in whatever format the caller supplies; nothing here parses or checks it.
     */
    private String applyDate;//	申请时间。
    private String bankAccountId;//	银行账号。
    private String bankOpening;//	开户行。
    private String businessAddress;//	企业地址。
    private String businessPhone;//	企业电话
    private String expressCompany;//	物流公司。
    private String expressConsignee;//		收货人。
    private String expressConsigneePhone;//	收货人电话。
    private String expressDestination;//	物流目的地。
    private String expressNo;//	物流单号。
    /**
     * Not validated as a URL; any string, including an empty one or null, is kept as given.
     */
    private String imgUrl;//	图片地址。
    private String orderNo;//	订单编号。
    /**
     * Held as text, not a number, so no rounding or parsing happens here; any arithmetic on the
     * amount must parse it first.
     */
    private String price;//	发票金额。
    /**
     * Stored as given; no set of allowed status values is enforced.
     */
    private String statusType;//	发票状态。
    private String taxNumber;//	税号。
    private String title;//	发票名称。
    private String titleType;//	发票类型

    /**
     * Returns null for any instance built only through the constructor, until setType has run.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Declaring this constructor means the class has no no-argument constructor. Arguments map by
     * position to the fields in declaration order, skipping type. Since all 17 are String,
     * swapping two arguments, such as price and orderNo, still compiles and stores each value in
     * the wrong field.
     */
    public BillResult1(String applyDate, String bankAccountId, String bankOpening, String businessAddress, String businessPhone, String expressCompany, String expressConsignee, String expressConsigneePhone, String expressDestination, String expressNo, String imgUrl, String orderNo, String price, String statusType, String taxNumber, String title, String titleType) {
        this.applyDate = applyDate;
        this.bankAccountId = bankAccountId;
        this.bankOpening = bankOpening;
        this.businessAddress = businessAddress;
        this.businessPhone = businessPhone;
        this.expressCompany = expressCompany;
        this.expressConsignee = expressConsignee;
        this.expressConsigneePhone = expressConsigneePhone;
        this.expressDestination = expressDestination;
        this.expressNo = expressNo;
        this.imgUrl = imgUrl;
        this.orderNo = orderNo;
        this.price = price;
        this.statusType = statusType;
        this.taxNumber = taxNumber;
        this.title = title;
        this.titleType = titleType;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public String getBankAccountId() {
        return bankAccountId;
    }

    public void setBankAccountId(String bankAccountId) {
        this.bankAccountId = bankAccountId;
    }

    public String getBankOpening() {
        return bankOpening;
    }

    public void setBankOpening(String bankOpening) {
        this.bankOpening = bankOpening;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(String expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getExpressConsignee() {
        return expressConsignee;
    }

    public void setExpressConsignee(String expressConsignee) {
        this.expressConsignee = expressConsignee;
    }

    public String getExpressConsigneePhone() {
        return expressConsigneePhone;
    }

    public void setExpressConsigneePhone(String expressConsigneePhone) {
        this.expressConsigneePhone = expressConsigneePhone;
    }

    public String getExpressDestination() {
        return expressDestination;
    }

    public void setExpressDestination(String expressDestination) {
        this.expressDestination = expressDestination;
    }

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Replaces the amount text outright with no format check, so 12.5 and 12.50 are stored as
     * different strings.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleType() {
        return titleType;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

    @Override
    public String toString() {
        // Builds name='value' pairs in declaration order and leaves out type. A null field prints
        // as the text null inside the quotes, so a null price gives price='null'.
        return "BillResult1{" +
                "applyDate='" + applyDate + '\'' +
                ", bankAccountId='" + bankAccountId + '\'' +
                ", bankOpening='" + bankOpening + '\'' +
                ", businessAddress='" + businessAddress + '\'' +
                ", businessPhone='" + businessPhone + '\'' +
                ", expressCompany='" + expressCompany + '\'' +
                ", expressConsignee='" + expressConsignee + '\'' +
                ", expressConsigneePhone='" + expressConsigneePhone + '\'' +
                ", expressDestination='" + expressDestination + '\'' +
                ", expressNo='" + expressNo + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", price='" + price + '\'' +
                ", statusType='" + statusType + '\'' +
                ", taxNumber='" + taxNumber + '\'' +
                ", title='" + title + '\'' +
                ", titleType='" + titleType + '\'' +
                '}';
    }
}
