/*
 * Holds one order's details as a flat set of text fields plus two nested lists, filled and read
 * only through getters and setters. No method derives one field from another or checks a value, so
 * amounts, statuses and times stay exactly as set, and each is null until then. toString reports a
 * fixed subset of the fields.
 */
package com.galdeto.entity.order;

import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.entity.store.ResultOrderShopCartBean;

import java.io.Serializable;
import java.util.List;

public class ActivityOrderDetailsEntity implements Serializable {

	/**
	 * Start and end times are held as preformatted strings; nothing here parses or compares them,
	 * so an end before a start goes unnoticed.
	 */
	private String startTimeStr;
	private String endTimeStr;
	/**
	 * Identifiers such as userId and orderNo are plain strings with no format or uniqueness rule
	 * in this class.
	 */
	private String userId;
	private String orderNo;
	private String orderType;
	/**
	 * Amounts are strings rather than numbers, so any arithmetic needs the caller to parse them
	 * and to handle a null or blank value first.
	 */
	private String payablePrice;
	/**
	 * Order, pay and audit status are stored as raw strings; no mapping from a code to a meaning
	 * is done here.
	 */
	private String orderStatus;
	private String payStatus;
	private String auditStatus;
	/**
	 * existsHouseOrder is a string, not a boolean, so a check on it is a text comparison.
	 */
	private String existsHouseOrder;
	private String prdCode;
	private String prdName;
	private String prdPicUrl;
	/**
	 * Counts such as prdNum and curRemainDays are strings too, so a value like "3" must be
	 * converted before it can be counted.
	 */
	private String prdNum;
	private String curRemainDays;
	private String projectId;
	private String projectName;
	private String projectNickName;
	private String projectPicUrl;
	private String yearDesc;
	private String baseName;
	private String buyTips;
	/**
	 * Contact name and phone are free text; setting them applies no format check.
	 */
	private String linkMan;
	private String linkTel;
	private String price;
	private String baseCode;
	private String createTime;
	private String payTime;
	private String certNo;
	/**
	 * A second pair of times beside startTimeStr and endTimeStr; the two pairs are independent and
	 * neither is ever copied into the other.
	 */
	private String prdStartTime;
	private String prdEndTime;
	private String setupStatus;
	private String baseId;
	private String cardType;
	/**
	 * Several payable and paid amounts sit side by side with no link between them; changing one
	 * never updates orderPrice or paymentPrice.
	 */
	private String payableDjb;
	private String orderPrice;
	private String paymentPrice;
	private String payableWuyou;

	/**
	 * payablePoint and paymentPoint are kept separately, so a paid value can differ from the
	 * payable one without any check.
	 */
	private String payablePoint;
	private String paymentPoint;
	private String payableFixPrice;
	private String wuyou;
	private String fixName;
	private String couponAmount;
	/**
	 * Address, unit price, unit, postage and the express fields are free text; nothing requires an
	 * address when expressMethod is set.
	 */
	private String address;
	private String unitPrice;
	private String unit;
	private String postage;
	private String expressMethod;
	private String expressStatus;
	/**
	 * The field is null, not an empty list, until setPrdInfos runs, so readers must check for null
	 * before iterating.
	 */
	private List<ResultOrderShopCartBean> prdInfos;
	/**
	 * sunNum is stored and returned as given; nothing here relates it to prdNum.
	 */
	private String sunNum;
	private String payMethod;
	/**
	 * Stored by reference like prdInfos and likewise null until set.
	 */
	private List<TravelerBean1> travelerInfo;
	/**
	 * The is-prefixed flags are strings, not booleans, so a test on them compares text against the
	 * values the sender uses.
	 */
	private String isSale;
	private String isEvaluate;
	/**
	 * Two separate remark strings; setting one leaves the other unchanged.
	 */
	private String adminRemark;
	private String remark;
	private String isRefund;
	/**
	 * payableCash is declared apart from the other payable amounts but, like them, is only stored
	 * and returned.
	 */
	private String payableCash;

	/**
	 * Two related amount strings kept apart; neither setter touches the other field.
	 */
	private String consumeCardAmount;
	private String consumeCardAmountAs;

	public String getConsumeCardAmount() {
		return consumeCardAmount;
	}

	public void setConsumeCardAmount(String consumeCardAmount) {
		this.consumeCardAmount = consumeCardAmount;
	}

	public String getConsumeCardAmountAs() {
		return consumeCardAmountAs;
	}

	public void setConsumeCardAmountAs(String consumeCardAmountAs) {
		this.consumeCardAmountAs = consumeCardAmountAs;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAdminRemark() {
		return adminRemark;
	}

	public void setAdminRemark(String adminRemark) {
		this.adminRemark = adminRemark;
	}

	public String getIsEvaluate() {
		return isEvaluate;
	}

	public void setIsEvaluate(String isEvaluate) {
		this.isEvaluate = isEvaluate;
	}

	public String getIsSale() {
		return isSale;
	}

	public void setIsSale(String isSale) {
		this.isSale = isSale;
	}

	public List<TravelerBean1> getTravelerInfo() {
		return travelerInfo;
	}

	/**
	 * Keeps the passed list itself, so a later edit to that list changes what getTravelerInfo
	 * returns.
	 */
	public void setTravelerInfo(List<TravelerBean1> travelerInfo) {
		this.travelerInfo = travelerInfo;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getSunNum() {
		return sunNum;
	}

	public void setSunNum(String sunNum) {
		this.sunNum = sunNum;
	}

	/**
	 * Returns the stored list itself, so a caller that edits the result edits this order's list.
	 */
	public List<ResultOrderShopCartBean> getPrdInfos() {
		return prdInfos;
	}

	public String getPayableCash() {
		return payableCash;
	}

	public void setPayableCash(String payableCash) {
		this.payableCash = payableCash;
	}

	/**
	 * Replaces the whole list reference; passing null clears it, and no method adds a single item.
	 */
	public void setPrdInfos(List<ResultOrderShopCartBean> prdInfos) {
		this.prdInfos = prdInfos;
	}

	public String getExpressMethod() {
		return expressMethod;
	}

	public void setExpressMethod(String expressMethod) {
		this.expressMethod = expressMethod;
	}

	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public String getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getExpressStatus() {
		return expressStatus;
	}

	public void setExpressStatus(String expressStatus) {
		this.expressStatus = expressStatus;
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

	public String getExistsHouseOrder() {
		return existsHouseOrder;
	}

	public void setExistsHouseOrder(String existsHouseOrder) {
		this.existsHouseOrder = existsHouseOrder;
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

	public String getPrdPicUrl() {
		return prdPicUrl;
	}

	public void setPrdPicUrl(String prdPicUrl) {
		this.prdPicUrl = prdPicUrl;
	}

	public String getPrdNum() {
		return prdNum;
	}

	public void setPrdNum(String prdNum) {
		this.prdNum = prdNum;
	}

	public String getCurRemainDays() {
		return curRemainDays;
	}

	public void setCurRemainDays(String curRemainDays) {
		this.curRemainDays = curRemainDays;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProjectNickName() {
		return projectNickName;
	}

	public void setProjectNickName(String projectNickName) {
		this.projectNickName = projectNickName;
	}

	public String getProjectPicUrl() {
		return projectPicUrl;
	}

	public void setProjectPicUrl(String projectPicUrl) {
		this.projectPicUrl = projectPicUrl;
	}

	public String getYearDesc() {
		return yearDesc;
	}

	public void setYearDesc(String yearDesc) {
		this.yearDesc = yearDesc;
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

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBaseCode() {
		return baseCode;
	}

	public void setBaseCode(String baseCode) {
		this.baseCode = baseCode;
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

	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getPrdStartTime() {
		return prdStartTime;
	}

	public void setPrdStartTime(String prdStartTime) {
		this.prdStartTime = prdStartTime;
	}

	public String getPrdEndTime() {
		return prdEndTime;
	}

	public void setPrdEndTime(String prdEndTime) {
		this.prdEndTime = prdEndTime;
	}

	public String getSetupStatus() {
		return setupStatus;
	}

	public void setSetupStatus(String setupStatus) {
		this.setupStatus = setupStatus;
	}

	public String getBaseId() {
		return baseId;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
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

	public String getIsRefund() {
		return isRefund;
	}

	public void setIsRefund(String isRefund) {
		this.isRefund = isRefund;
	}

	/**
	 * Covers only startTimeStr through couponAmount; the address and express fields, both lists,
	 * the flags, remarks, payableCash and the two consumeCardAmount values never appear in its
	 * text.
	 */
	@Override
	public String toString() {
		// Each value is wrapped in single quotes, so a null field prints as 'null' and cannot be
		// told apart from the text "null".
		return "ActivityOrderDetailsEntity{" +
				"startTimeStr='" + startTimeStr + '\'' +
				", endTimeStr='" + endTimeStr + '\'' +
				", userId='" + userId + '\'' +
				", orderNo='" + orderNo + '\'' +
				", orderType='" + orderType + '\'' +
				", payablePrice='" + payablePrice + '\'' +
				", orderStatus='" + orderStatus + '\'' +
				", payStatus='" + payStatus + '\'' +
				", auditStatus='" + auditStatus + '\'' +
				", existsHouseOrder='" + existsHouseOrder + '\'' +
				", prdCode='" + prdCode + '\'' +
				", prdName='" + prdName + '\'' +
				", prdPicUrl='" + prdPicUrl + '\'' +
				", prdNum='" + prdNum + '\'' +
				", curRemainDays='" + curRemainDays + '\'' +
				", projectId='" + projectId + '\'' +
				", projectName='" + projectName + '\'' +
				", projectNickName='" + projectNickName + '\'' +
				", projectPicUrl='" + projectPicUrl + '\'' +
				", yearDesc='" + yearDesc + '\'' +
				", baseName='" + baseName + '\'' +
				", buyTips='" + buyTips + '\'' +
				", linkMan='" + linkMan + '\'' +
				", linkTel='" + linkTel + '\'' +
				", price='" + price + '\'' +
				", baseCode='" + baseCode + '\'' +
				", createTime='" + createTime + '\'' +
				", payTime='" + payTime + '\'' +
				", certNo='" + certNo + '\'' +
				", prdStartTime='" + prdStartTime + '\'' +
				", prdEndTime='" + prdEndTime + '\'' +
				", setupStatus='" + setupStatus + '\'' +
				", baseId='" + baseId + '\'' +
				", cardType='" + cardType + '\'' +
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
