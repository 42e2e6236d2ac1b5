/*
 * Holds one order's values as plain fields with getters and setters, and builds a readable string
 * from a subset of them. Almost every value is a String, including amounts, counts, times and
 * status codes. Nothing here parses, validates or relates them. Lists and the invoice are stored
 * and returned by reference, so callers share the same instances. toString covers only the fields
 * from userId through couponAmount, in declaration order, and skips the rest.
 */
package com.galdeto.entity.order;

import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.route.RouteInsInfosBean;
import com.galdeto.entity.route.RouteTicketbean;

import java.io.Serializable;
import java.util.List;

/**
 *  商品购买订单
 */
public class ResultActivityOrder implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it and makes previously serialized instances fail to
     * deserialize.
     */
    private String userId;////用户id
    private String orderNo;////订单号
    private String orderType;//// 订单类型
    /**
     * Amounts such as payablePrice are Strings, so any arithmetic or rounding must be done by the
     * caller after parsing.
     */
    private String payablePrice;//// 订单应付金额
    private String orderStatus;//// 订单状态
    private String payStatus;//// 支付状态
    private String auditStatus;//审核状态
    /**
     * Start and end times are free-form text; no format is checked, and the end is not compared
     * with the start.
     */
    private String startTimeStr;// 开始游玩时间
    private String endTimeStr;//结束游玩时间
    private String createTime;//创建时间
    private String payTime;//// 支付时间
    private String prdCode;//// 商品编码
    private String prdName;//// 商品名称/景区名字
    /**
     * The quantity is held as text, so "2" and "02" are different values to equals().
     */
    private String prdNum;//购买的商品数量
    private String existsHouseOrder;//是否存在房订单
    private String prdPicUrl;//商品主图
    private String curRemainDays;// 剩余天数
    private String baseCode;//所属基地
    private String baseName;//所属基地
    private String buyTips;// 购买须知
    private String linkMan;// 联系人
    private String linkTel;//联系方式
    private String certNo;// 证件号
    private String houseName;
    private String houseCode;
    private String baseId;//基地id

    /**
     * consumeCardAmountAs and consumeCardAmount have separate setters, and neither is derived from
     * the other. Neither appears in toString.
     */
    private String consumeCardAmountAs;
    private String consumeCardAmount;//消费卡金额
    private InvoiceBean invoice; //发票信息
    /**
     * The only public field in this class, with no getter or setter. It is read and written
     * directly, and toString does not include it.
     */
    public String isPartialRefund;
    /**
     * Traveler list stored as given with no copy; null until setTravelerInfo is called.
     */
    private List<TravelerBean1> travelerInfo;//出行人集合
    private String payMethod;
    /**
     * The payable and payment amount fields that follow, through couponAmount, are set
     * independently. No rule here makes payment values add up to payable values or to orderPrice.
     */
    private String payableDjb;
    private String orderPrice;
    private String paymentPrice;
    private String payableWuyou;
    private String payablePoint;
    private String paymentPoint;
    private String payableFixPrice;
    private String wuyou;
    private String fixName;
    private String couponAmount;//折扣

    /**
     * Not included in toString, nor is any field declared after couponAmount apart from those
     * printed earlier.
     */
    private String ticket;//// 消费码
    private String travelTime;//接送日期
    private String actCode;
    private String payableCash;
    private String isRefund;//-售后
    /**
     * The values listed in the comment are not enforced; any String can be stored. Because the
     * field name starts with "get", its accessors are named getGetTicketMode and setGetTicketMode.
     */
    private String getTicketMode;// 取票模式: 普通取票(简单):SIMPLE;高级取票(复杂):COMPLEX
    private String backRule;//规则
    /**
     * Kept as raw text; nothing in this class parses it as JSON.
     */
    private String screenJson;//筛选条件
    private String adminRemark;//拒绝理由

    /**
     * Insurance info list stored by reference; its element type is defined elsewhere in the route
     * package.
     */
    private List<RouteInsInfosBean> insInfos;
    private String infoShow;
    /**
     * The 0/1 values in the comment are Strings, so checks must compare against "1", not the
     * number 1. Other values are not rejected.
     */
    private String hasShowWap;//是否支持保险 0：不支持，1：支持

    /**
     * Stored and returned by reference, like every list field here.
     */
    private List<RouteTicketbean> routeInfos;//票的集合

    /**
     * Holds PrdInFos elements by reference; null until setPrdInfos is called.
     */
    private List<PrdInFos> prdInfos;
    private String isSale;

    private String projectPicUrl;


    public String getConsumeCardAmountAs() {
        return consumeCardAmountAs;
    }

    public void setConsumeCardAmountAs(String consumeCardAmountAs) {
        this.consumeCardAmountAs = consumeCardAmountAs;
    }

    public String getConsumeCardAmount() {
        return consumeCardAmount;
    }

    public void setConsumeCardAmount(String consumeCardAmount) {
        this.consumeCardAmount = consumeCardAmount;
    }

    public String getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(String isRefund) {
        this.isRefund = isRefund;
    }

    /**
     * The accessor pair carries a doubled "get" because the field itself is named getTicketMode.
     */
    public String getGetTicketMode() {
        return getTicketMode;
    }

    public void setGetTicketMode(String getTicketMode) {
        this.getTicketMode = getTicketMode;
    }

    public String getBackRule() {
        return backRule;
    }

    public void setBackRule(String backRule) {
        this.backRule = backRule;
    }

    public String getScreenJson() {
        return screenJson;
    }

    public void setScreenJson(String screenJson) {
        this.screenJson = screenJson;
    }

    public String getAdminRemark() {
        return adminRemark;
    }

    public void setAdminRemark(String adminRemark) {
        this.adminRemark = adminRemark;
    }

    public String getIsSale() {
        return isSale;
    }

    public void setIsSale(String isSale) {
        this.isSale = isSale;
    }

    public String getProjectPicUrl() {
        return projectPicUrl;
    }

    public void setProjectPicUrl(String projectPicUrl) {
        this.projectPicUrl = projectPicUrl;
    }

    public List<PrdInFos> getPrdInfos() {
        return prdInfos;
    }

    public void setPrdInfos(List<PrdInFos> prdInfos) {
        this.prdInfos = prdInfos;
    }

    public InvoiceBean getInvoice() {
        return invoice;
    }

    public void setInvoice(InvoiceBean invoice) {
        this.invoice = invoice;
    }

    public String getHasShowWap() {
        return hasShowWap;
    }

    public void setHasShowWap(String hasShowWap) {
        this.hasShowWap = hasShowWap;
    }

    public String getInfoShow() {
        return infoShow;
    }

    public void setInfoShow(String infoShow) {
        this.infoShow = infoShow;
    }

    public List<RouteInsInfosBean> getInsInfos() {
        return insInfos;
    }

    public void setInsInfos(List<RouteInsInfosBean> insInfos) {
        this.insInfos = insInfos;
    }

    public List<RouteTicketbean> getRouteInfos() {
        return routeInfos;
    }

    public void setRouteInfos(List<RouteTicketbean> routeInfos) {
        this.routeInfos = routeInfos;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    /**
     * The getter and setter for payableCash are split around the travelTime accessors; the order
     * has no effect on behaviour.
     */
    public String getPayableCash() {
        return payableCash;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public void setPayableCash(String payableCash) {
        this.payableCash = payableCash;
    }

    public List<TravelerBean1> getTravelerInfo() {
        return travelerInfo;
    }

    public void setTravelerInfo(List<TravelerBean1> travelerInfo) {
        this.travelerInfo = travelerInfo;
    }

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayablePrice() {
        return payablePrice;
    }

    public void setPayablePrice(String payablePrice) {
        this.payablePrice = payablePrice;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getPrdCode() {
        return prdCode;
    }

    public void setPrdCode(String prdCode) {
        this.prdCode = prdCode;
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

    public String getExistsHouseOrder() {
        return existsHouseOrder;
    }

    public void setExistsHouseOrder(String existsHouseOrder) {
        this.existsHouseOrder = existsHouseOrder;
    }

    public String getPrdPicUrl() {
        return prdPicUrl;
    }

    public void setPrdPicUrl(String prdPicUrl) {
        this.prdPicUrl = prdPicUrl;
    }

    public String getCurRemainDays() {
        return curRemainDays;
    }

    public void setCurRemainDays(String curRemainDays) {
        this.curRemainDays = curRemainDays;
    }

    public String getBaseCode() {
        return baseCode;
    }

    public void setBaseCode(String baseCode) {
        this.baseCode = baseCode;
    }

    public String getBaseName() {
        return baseName;
    }

    public void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public String getBuyTips() {
        return buyTips;
    }

    public void setBuyTips(String buyTips) {
        this.buyTips = buyTips;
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

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getHouseCode() {
        return houseCode;
    }

    public void setHouseCode(String houseCode) {
        this.houseCode = houseCode;
    }

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getPayableDjb() {
        return payableDjb;
    }

    public void setPayableDjb(String payableDjb) {
        this.payableDjb = payableDjb;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(String paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public String getPayableWuyou() {
        return payableWuyou;
    }

    public void setPayableWuyou(String payableWuyou) {
        this.payableWuyou = payableWuyou;
    }

    public String getPayablePoint() {
        return payablePoint;
    }

    public void setPayablePoint(String payablePoint) {
        this.payablePoint = payablePoint;
    }

    public String getPaymentPoint() {
        return paymentPoint;
    }

    public void setPaymentPoint(String paymentPoint) {
        this.paymentPoint = paymentPoint;
    }

    public String getPayableFixPrice() {
        return payableFixPrice;
    }

    public void setPayableFixPrice(String payableFixPrice) {
        this.payableFixPrice = payableFixPrice;
    }

    public String getWuyou() {
        return wuyou;
    }

    public void setWuyou(String wuyou) {
        this.wuyou = wuyou;
    }

    public String getFixName() {
        return fixName;
    }

    public void setFixName(String fixName) {
        this.fixName = fixName;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    /**
     * Builds the text by concatenation, so a null field prints as the word null inside the quotes.
     * For example, an object with only orderNo set to "A1" prints userId='null', orderNo='A1', and
     * so on. Lists, the invoice, payMethod and all fields declared after couponAmount are left
     * out.
     */
    @Override
    public String toString() {
        return "ResultActivityOrder{" +
                "userId='" + userId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", orderType='" + orderType + '\'' +
                ", payablePrice='" + payablePrice + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", payStatus='" + payStatus + '\'' +
                ", auditStatus='" + auditStatus + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", createTime='" + createTime + '\'' +
                ", payTime='" + payTime + '\'' +
                ", prdCode='" + prdCode + '\'' +
                ", prdName='" + prdName + '\'' +
                ", prdNum='" + prdNum + '\'' +
                ", existsHouseOrder='" + existsHouseOrder + '\'' +
                ", prdPicUrl='" + prdPicUrl + '\'' +
                ", curRemainDays='" + curRemainDays + '\'' +
                ", baseCode='" + baseCode + '\'' +
                ", baseName='" + baseName + '\'' +
                ", buyTips='" + buyTips + '\'' +
                ", linkMan='" + linkMan + '\'' +
                ", linkTel='" + linkTel + '\'' +
                ", certNo='" + certNo + '\'' +
                ", houseName='" + houseName + '\'' +
                ", houseCode='" + houseCode + '\'' +
                ", baseId='" + baseId + '\'' +

                ", payableDjb='" + payableDjb + '\'' +
                ", orderPrice='" + orderPrice + '\'' +
                ", paymentPrice='" + paymentPrice + '\'' +
                ", payableWuyou='" + payableWuyou + '\'' +
                ", payablePoint='" + payablePoint + '\'' +
                ", paymentPoint='" + paymentPoint + '\'' +
                ", payableFixPrice='" + payableFixPrice + '\'' +

                ", wuyou='" + wuyou + '\'' +
                ", fixName='" + fixName + '\'' +
                ", couponAmount='" + couponAmount + '\'' +

                '}';
    }
}
