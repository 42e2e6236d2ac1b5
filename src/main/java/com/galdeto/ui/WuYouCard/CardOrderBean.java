/*
 * Holds one card order as plain properties, plus a nested list of the products inside that order.
 * Every order field except the product list is a String, including prices, times and status
 * values, so nothing is parsed or checked when a value is set. Each getter/setter pair follows the
 * JavaBeans naming pattern, so property-based tools see each field as a read-write property. A
 * field that is never set stays null. The nested ConsumeCardPrdListBean class gives each product
 * the same treatment.
 */
package com.galdeto.ui.WuYouCard;

import java.util.List;

public class CardOrderBean {

    /**
     * Amount fields such as actualPrice, orderPrice, payablePrice, payableCash, paymentCash,
     * paymentPrice, savePrice and returnPrice are text, so callers must convert them before doing
     * any arithmetic or comparison.
     */
    private String actualPrice;
    private String address;
    private String auditStatus;
    private String consumeCardId;
    private String discountDesc;
    private String email;
    /**
     * Time fields such as endTime, invalidTime, payTime, startTime and receiptTime are stored
     * exactly as given; this class applies no format or time zone rule.
     */
    private String endTime;
    private String expressStatus;
    private String invalidTime;
    private String linkMan;
    private String linkTel;
    private String orderDetailNo;
    private String orderNo;
    private String orderPrice;
    /**
     * Status-like fields such as orderStatus, payStatus, auditStatus, expressStatus and
     * userDeleted are free text here; any allowed values are enforced by callers, not by this
     * class.
     */
    private String orderStatus;
    private String orderType;
    private String payPlatform;
    private String payStatus;
    private String payTime;
    private String payableCash;
    private String purchaser;
    private String purchaserPhone;
    private String payablePrice;
    private String paymentCash;
    private String paymentPrice;
    private String saveMethod;
    private String purchaseGroup;
    private String savePrice;
    private String startTime;
    private String useScope;
    private String userDeleted;
    private String userId;
    /**
     * Holds the products of this order and stays null until setConsumeCardPrdList is called, so
     * callers should check for null before iterating.
     */
    private List<ConsumeCardPrdListBean> consumeCardPrdList;
    private String purchaseType;
    private String returnPrice;
    private String receiptTime;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExpressStatus() {
        return expressStatus;
    }

    public void setExpressStatus(String expressStatus) {
        this.expressStatus = expressStatus;
    }

    public String getPayPlatform() {
        return payPlatform;
    }

    public void setPayPlatform(String payPlatform) {
        this.payPlatform = payPlatform;
    }

    public String getConsumeCardId() {
        return consumeCardId;
    }

    public void setConsumeCardId(String consumeCardId) {
        this.consumeCardId = consumeCardId;
    }

    public String getOrderDetailNo() {
        return orderDetailNo;
    }

    public void setOrderDetailNo(String orderDetailNo) {
        this.orderDetailNo = orderDetailNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public void setLinkTel(String linkTel) {
        this.linkTel = linkTel;
    }

    public String getPurchaserPhone() {
        return purchaserPhone;
    }

    public void setPurchaserPhone(String purchaserPhone) {
        this.purchaserPhone = purchaserPhone;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getUserDeleted() {
        return userDeleted;
    }

    public void setUserDeleted(String userDeleted) {
        this.userDeleted = userDeleted;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(String payablePrice) {
        this.payablePrice = payablePrice;
    }

    public String getPayableCash() {
        return payableCash;
    }

    public void setPayableCash(String payableCash) {
        this.payableCash = payableCash;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getSavePrice() {
        return savePrice;
    }

    public void setSavePrice(String savePrice) {
        this.savePrice = savePrice;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getSaveMethod() {
        return saveMethod;
    }

    public void setSaveMethod(String saveMethod) {
        this.saveMethod = saveMethod;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getPurchaseGroup() {
        return purchaseGroup;
    }

    public void setPurchaseGroup(String purchaseGroup) {
        this.purchaseGroup = purchaseGroup;
    }

    public String getPurchaser() {
        return purchaser;
    }

    public void setPurchaser(String purchaser) {
        this.purchaser = purchaser;
    }

    public String getReturnPrice() {
        return returnPrice;
    }

    public void setReturnPrice(String returnPrice) {
        this.returnPrice = returnPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaymentCash() {
        return paymentCash;
    }

    public void setPaymentCash(String paymentCash) {
        this.paymentCash = paymentCash;
    }

    public String getUseScope() {
        return useScope;
    }

    public void setUseScope(String useScope) {
        this.useScope = useScope;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public void setReceiptTime(String receiptTime) {
        this.receiptTime = receiptTime;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result also
     * change this bean.
     */
    public List<ConsumeCardPrdListBean> getConsumeCardPrdList() {
        return consumeCardPrdList;
    }

    /**
     * Stores the given reference without copying it, so a later change to the caller's list shows
     * up here, and passing null clears the products.
     */
    public void setConsumeCardPrdList(List<ConsumeCardPrdListBean> consumeCardPrdList) {
        this.consumeCardPrdList = consumeCardPrdList;
    }

    /**
     * As a static nested class, it can be created without an enclosing CardOrderBean, and it holds
     * no link back to the order.
     */
    public static class ConsumeCardPrdListBean {

        private String prdCode;
        private String prdStatus;
        private String prdType;
        /**
         * prdNum and prdPrice are strings too, so a count such as "2" has to be parsed by callers
         * before use as a number.
         */
        private String prdNum;
        private String prdName;
        private String prdPrice;
        private String prdImg;

        public String getPrdCode() {
            return prdCode;
        }

        public void setPrdCode(String prdCode) {
            this.prdCode = prdCode;
        }

        public String getPrdStatus() {
            return prdStatus;
        }

        public void setPrdStatus(String prdStatus) {
            this.prdStatus = prdStatus;
        }

        public String getPrdType() {
            return prdType;
        }

        public void setPrdType(String prdType) {
            this.prdType = prdType;
        }

        public String getPrdNum() {
            return prdNum;
        }

        public void setPrdNum(String prdNum) {
            this.prdNum = prdNum;
        }

        public String getPrdName() {
            return prdName;
        }

        public void setPrdName(String prdName) {
            this.prdName = prdName;
        }

        public String getPrdPrice() {
            return prdPrice;
        }

        public void setPrdPrice(String prdPrice) {
            this.prdPrice = prdPrice;
        }

        public String getPrdImg() {
            return prdImg;
        }

        public void setPrdImg(String prdImg) {
            this.prdImg = prdImg;
        }
    }
}
