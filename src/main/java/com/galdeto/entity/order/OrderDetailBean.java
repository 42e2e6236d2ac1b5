/*
 * Carries the detail of one order as plain string fields plus three lists: insurance entries,
 * TravelerBean1 travelers and per-item lines. The two nested static classes model one insurance
 * entry and one order line, and the outer class links to them only through its list fields. No
 * constructor is declared, so the default one leaves every field null, and each accessor reads or
 * replaces a single field with no parsing, validation or derived value. Amounts, counts, status
 * codes and times all stay as text, so any arithmetic or comparison happens in the code that reads
 * the bean.
 */
package com.galdeto.entity.order;

import com.galdeto.entity.product.activites.TravelerBean1;

import java.util.List;

/**
 * Unlike HolidayExperienceDetailEntity in the same package, this class does not implement
 * Serializable, so Java object serialization of an instance fails with NotSerializableException.
 */
public class OrderDetailBean {

    /**
     * Money values such as prdTotalPrice, orderPrice, finalPrice, unpaidPrice, discountPrice and
     * postage are separate strings; nothing here keeps them consistent with each other, so
     * changing one does not update the others.
     */
    private String prdTotalPrice;
    private String isSalePromotion;
    private String canReceipt;
    /**
     * A count held as a string and not derived from orderDetailList; the caller must parse it, and
     * an empty or non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private String prdTotalNum;
    private String orderType;
    /**
     * Pairs with payThirdPlatformDesc, just as payStatus, orderStatus and orderModuleStatus pair
     * with their Desc fields. Each code and its text are set independently, so a caller changing a
     * code must also set the matching Desc or the two will disagree.
     */
    private String payThirdPlatform;
    private String payThirdPlatformDesc;
    private String description;
    /**
     * orderTime and payTime are kept as given text with no format enforced, so sorting them as
     * strings gives time order only if they share one fixed-width, most-significant-first layout.
     */
    private String orderTime;
    private String remarkBuyer;
    private String payConsumeCardPrice;
    private String orderNo;
    private String orderPrice;
    /**
     * One of eight fields named as a payment field plus As, paired with payDjb, payFixPrice,
     * payCouponPrice, payThirdPrice, payWuyou, payCashPrice, payPoint and payConsumeCardPrice.
     * Within this class each pair is two unrelated strings, so setting one never fills the other.
     */
    private String payDjbAs;
    private String payFixPriceAs;
    private String payCouponPriceAs;
    private String finalPrice;
    private String payThirdPriceAs;
    private String unpaidPrice;
    private String payStatusDesc;
    private String discountPrice;
    private String orderStatus;
    private String orderModuleStatusDesc;
    private String payTime;
    private String payWuyouAs;
    private String payCashPrice;
    private String payDjb;
    private String linkManAddress;
    private String payCouponPrice;
    private String linkManPhone;
    private String remarkSeller;
    private String payStatus;
    private String payPointAs;
    private String payConsumeCardPriceAs;
    private String payThirdPrice;
    private String payWuyou;
    private String payFixPrice;
    /**
     * Like canReceipt and isSalePromotion, a flag held as text, so checks must compare strings
     * with equals rather than ==, which would test object identity.
     */
    private String hasEvaluation;
    private String orderStatusDesc;
    private String postage;
    private String payCashPriceAs;
    private String orderModuleStatus;
    private String linkManName;
    private String payPoint;
    /**
     * The three list fields have no initializer, so their getters return null until the matching
     * setter runs; code that loops over them must check for null first.
     */
    private List<InsuranceListBean> insuranceList;
    /**
     * TravelerBean1 entries are held exactly as given; this bean reads none of their fields.
     */
    private List<TravelerBean1> travelerList;
    private List<OrderDetailListBean> orderDetailList;

    public String getCanReceipt() {
        return canReceipt;
    }

    public void setCanReceipt(String canReceipt) {
        this.canReceipt = canReceipt;
    }

    public String getHasEvaluation() {
        return hasEvaluation;
    }

    public void setHasEvaluation(String hasEvaluation) {
        this.hasEvaluation = hasEvaluation;
    }

    public String getPrdTotalPrice() {
        return prdTotalPrice;
    }

    public void setPrdTotalPrice(String prdTotalPrice) {
        this.prdTotalPrice = prdTotalPrice;
    }

    public String getIsSalePromotion() {
        return isSalePromotion;
    }

    public void setIsSalePromotion(String isSalePromotion) {
        this.isSalePromotion = isSalePromotion;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this bean; the
     * same holds for getTravelerList and getOrderDetailList.
     */
    public List<InsuranceListBean> getInsuranceList() {
        return insuranceList;
    }

    /**
     * Keeps the caller's list by reference; passing null is accepted and makes getInsuranceList
     * return null.
     */
    public void setInsuranceList(List<InsuranceListBean> insuranceList) {
        this.insuranceList = insuranceList;
    }

    public List<TravelerBean1> getTravelerList() {
        return travelerList;
    }

    public void setTravelerList(List<TravelerBean1> travelerList) {
        this.travelerList = travelerList;
    }

    public String getPrdTotalNum() {
        return prdTotalNum;
    }

    public void setPrdTotalNum(String prdTotalNum) {
        this.prdTotalNum = prdTotalNum;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayThirdPlatform() {
        return payThirdPlatform;
    }

    public void setPayThirdPlatform(String payThirdPlatform) {
        this.payThirdPlatform = payThirdPlatform;
    }

    public String getPayThirdPlatformDesc() {
        return payThirdPlatformDesc;
    }

    public void setPayThirdPlatformDesc(String payThirdPlatformDesc) {
        this.payThirdPlatformDesc = payThirdPlatformDesc;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getRemarkBuyer() {
        return remarkBuyer;
    }

    public void setRemarkBuyer(String remarkBuyer) {
        this.remarkBuyer = remarkBuyer;
    }

    public String getPayConsumeCardPrice() {
        return payConsumeCardPrice;
    }

    public void setPayConsumeCardPrice(String payConsumeCardPrice) {
        this.payConsumeCardPrice = payConsumeCardPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPayDjbAs() {
        return payDjbAs;
    }

    public void setPayDjbAs(String payDjbAs) {
        this.payDjbAs = payDjbAs;
    }

    public String getPayFixPriceAs() {
        return payFixPriceAs;
    }

    public void setPayFixPriceAs(String payFixPriceAs) {
        this.payFixPriceAs = payFixPriceAs;
    }

    public String getPayCouponPriceAs() {
        return payCouponPriceAs;
    }

    public void setPayCouponPriceAs(String payCouponPriceAs) {
        this.payCouponPriceAs = payCouponPriceAs;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getPayThirdPriceAs() {
        return payThirdPriceAs;
    }

    public void setPayThirdPriceAs(String payThirdPriceAs) {
        this.payThirdPriceAs = payThirdPriceAs;
    }

    public String getUnpaidPrice() {
        return unpaidPrice;
    }

    public void setUnpaidPrice(String unpaidPrice) {
        this.unpaidPrice = unpaidPrice;
    }

    public String getPayStatusDesc() {
        return payStatusDesc;
    }

    public void setPayStatusDesc(String payStatusDesc) {
        this.payStatusDesc = payStatusDesc;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderModuleStatusDesc() {
        return orderModuleStatusDesc;
    }

    public void setOrderModuleStatusDesc(String orderModuleStatusDesc) {
        this.orderModuleStatusDesc = orderModuleStatusDesc;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPayWuyouAs() {
        return payWuyouAs;
    }

    public void setPayWuyouAs(String payWuyouAs) {
        this.payWuyouAs = payWuyouAs;
    }

    public String getPayCashPrice() {
        return payCashPrice;
    }

    public void setPayCashPrice(String payCashPrice) {
        this.payCashPrice = payCashPrice;
    }

    public String getPayDjb() {
        return payDjb;
    }

    public void setPayDjb(String payDjb) {
        this.payDjb = payDjb;
    }

    public String getLinkManAddress() {
        return linkManAddress;
    }

    public void setLinkManAddress(String linkManAddress) {
        this.linkManAddress = linkManAddress;
    }

    public String getPayCouponPrice() {
        return payCouponPrice;
    }

    public void setPayCouponPrice(String payCouponPrice) {
        this.payCouponPrice = payCouponPrice;
    }

    public String getLinkManPhone() {
        return linkManPhone;
    }

    public void setLinkManPhone(String linkManPhone) {
        this.linkManPhone = linkManPhone;
    }

    public String getRemarkSeller() {
        return remarkSeller;
    }

    public void setRemarkSeller(String remarkSeller) {
        this.remarkSeller = remarkSeller;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayPointAs() {
        return payPointAs;
    }

    public void setPayPointAs(String payPointAs) {
        this.payPointAs = payPointAs;
    }

    public String getPayConsumeCardPriceAs() {
        return payConsumeCardPriceAs;
    }

    public void setPayConsumeCardPriceAs(String payConsumeCardPriceAs) {
        this.payConsumeCardPriceAs = payConsumeCardPriceAs;
    }

    public String getPayThirdPrice() {
        return payThirdPrice;
    }

    public void setPayThirdPrice(String payThirdPrice) {
        this.payThirdPrice = payThirdPrice;
    }

    public String getPayWuyou() {
        return payWuyou;
    }

    public void setPayWuyou(String payWuyou) {
        this.payWuyou = payWuyou;
    }

    public String getPayFixPrice() {
        return payFixPrice;
    }

    public void setPayFixPrice(String payFixPrice) {
        this.payFixPrice = payFixPrice;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getPayCashPriceAs() {
        return payCashPriceAs;
    }

    public void setPayCashPriceAs(String payCashPriceAs) {
        this.payCashPriceAs = payCashPriceAs;
    }

    public String getOrderModuleStatus() {
        return orderModuleStatus;
    }

    public void setOrderModuleStatus(String orderModuleStatus) {
        this.orderModuleStatus = orderModuleStatus;
    }

    public String getLinkManName() {
        return linkManName;
    }

    public void setLinkManName(String linkManName) {
        this.linkManName = linkManName;
    }

    public String getPayPoint() {
        return payPoint;
    }

    public void setPayPoint(String payPoint) {
        this.payPoint = payPoint;
    }

    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
        this.orderDetailList = orderDetailList;
    }



    /**
     * One insurance line of the order. Like the outer class it has only the default constructor,
     * so all four fields start as null.
     */
    public static class InsuranceListBean {

        private String name;
        /**
         * num and unitPrice are separate strings and no total is computed here; for num "2" and
         * unitPrice "30.00" a caller must parse both and multiply to get 60.00.
         */
        private String num;
        private String unitPrice;
        /**
         * Holds plain strings, stored and returned by reference, and is null until setInsuredList
         * is called.
         */
        private List<String> insuredList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(String unitPrice) {
            this.unitPrice = unitPrice;
        }

        public List<String> getInsuredList() {
            return insuredList;
        }

        public void setInsuredList(List<String> insuredList) {
            this.insuredList = insuredList;
        }
    }



    /**
     * One item line of the order, reached through orderDetailList. Each line carries its own
     * status and express status, kept apart from the order-level orderStatus.
     */
    public static class OrderDetailListBean {
        /**
         * prdTicketDesc: 验证码展示与短信展示
         * prdRefundSupport：商品退款退货标识(0|1:0支持退款；1不支持退款)
         * routeCode：活动代码
         * startDate：游玩时间（出发日期，结束日期）
         */

        private String orderDetailId;
        /**
         * prdExpressStatus and orderDetailStatus pair with their Desc fields, which are set
         * separately and never derived from the code.
         */
        private String prdExpressStatus;
        /**
         * prdPrice and prdNum are strings and no line total is computed here, so for prdPrice "15"
         * and prdNum "3" the caller must parse and multiply them to get 45.
         */
        private String prdPrice;
        private String prdName;
        private String prdImgUrl;
        private String prdUnit;
        private String prdModel;
        private String orderDetailStatusDesc;
        private String prdNum;
        private String orderDetailStatus;
        private String prdCode;
        private String prdExpressStatusDesc;
        private String orderDetailNo;
        private String prdTicketDesc;
        /**
         * Held as text, so a refund-support check must compare against the string "0" or "1"; a
         * null or any other value matches neither, and the caller decides how to treat it.
         */
        private String prdRefundSupport;
        /**
         * startDate and endDate are independent strings; nothing here ensures that endDate is not
         * before startDate or that either is set.
         */
        private String startDate;
        private String routeCode;
        private String endDate;

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getRouteCode() {
            return routeCode;
        }

        public void setRouteCode(String routeCode) {
            this.routeCode = routeCode;
        }

        public String getPrdRefundSupport() {
            return prdRefundSupport;
        }

        public void setPrdRefundSupport(String prdRefundSupport) {
            this.prdRefundSupport = prdRefundSupport;
        }

        public String getPrdTicketDesc() {
            return prdTicketDesc;
        }

        public void setPrdTicketDesc(String prdTicketDesc) {
            this.prdTicketDesc = prdTicketDesc;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getOrderDetailId() {
            return orderDetailId;
        }

        public void setOrderDetailId(String orderDetailId) {
            this.orderDetailId = orderDetailId;
        }

        public String getPrdExpressStatus() {
            return prdExpressStatus;
        }

        public void setPrdExpressStatus(String prdExpressStatus) {
            this.prdExpressStatus = prdExpressStatus;
        }

        public String getPrdPrice() {
            return prdPrice;
        }

        public void setPrdPrice(String prdPrice) {
            this.prdPrice = prdPrice;
        }

        public String getPrdName() {
            return prdName;
        }

        public void setPrdName(String prdName) {
            this.prdName = prdName;
        }

        public String getPrdImgUrl() {
            return prdImgUrl;
        }

        public void setPrdImgUrl(String prdImgUrl) {
            this.prdImgUrl = prdImgUrl;
        }

        public String getPrdUnit() {
            return prdUnit;
        }

        public void setPrdUnit(String prdUnit) {
            this.prdUnit = prdUnit;
        }

        public String getPrdModel() {
            return prdModel;
        }

        public void setPrdModel(String prdModel) {
            this.prdModel = prdModel;
        }

        public String getOrderDetailStatusDesc() {
            return orderDetailStatusDesc;
        }

        public void setOrderDetailStatusDesc(String orderDetailStatusDesc) {
            this.orderDetailStatusDesc = orderDetailStatusDesc;
        }

        public String getPrdNum() {
            return prdNum;
        }

        public void setPrdNum(String prdNum) {
            this.prdNum = prdNum;
        }

        public String getOrderDetailStatus() {
            return orderDetailStatus;
        }

        public void setOrderDetailStatus(String orderDetailStatus) {
            this.orderDetailStatus = orderDetailStatus;
        }

        public String getPrdCode() {
            return prdCode;
        }

        public void setPrdCode(String prdCode) {
            this.prdCode = prdCode;
        }

        public String getPrdExpressStatusDesc() {
            return prdExpressStatusDesc;
        }

        public void setPrdExpressStatusDesc(String prdExpressStatusDesc) {
            this.prdExpressStatusDesc = prdExpressStatusDesc;
        }

        /**
         * Returns orderDetailNo as stored. It and orderDetailId are separate strings, and nothing
         * checks either for uniqueness among the lines in orderDetailList.
         */
        public String getOrderDetailNo() {
            return orderDetailNo;
        }

        public void setOrderDetailNo(String orderDetailNo) {
            this.orderDetailNo = orderDetailNo;
        }
    }
}
