/*
 * Carries one order record as a flat, mutable bean. Almost every value, including prices, counts
 * and times, is held as a String, and the object does no parsing, checking or calculation of its
 * own. The fields fall into groups that the code itself marks: a general order block, a ticket
 * block with route entries and a travel time, and a hotel and store block with room, rate plan,
 * product cart entries, delivery and contact details. Any group may stay null when an order does
 * not fill it. Values go in through the setters or the long positional constructor and come out
 * through the getters, and nested lists are passed by reference.
 */
package com.galdeto.entity.order;

import com.galdeto.entity.route.RouteTicketbean;
import com.galdeto.entity.store.ResultOrderShopCartBean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable with no extra hooks, so default Java serialization writes every
 * non-transient field. This works only while the SeasonsDetail, RouteTicketbean and
 * ResultOrderShopCartBean values, and the List implementations held here, are serializable or
 * null; otherwise writeObject throws NotSerializableException.
 */
public class ResultOrderListEntity1 implements Serializable {
	private String baseId;
	/**
	 * The only numeric field. It is a primitive int, so an instance made with the no-argument
	 * constructor reports 0 rather than null until setUserId or the full constructor assigns it.
	 */
	private int userId;
	private String orderNo;
	private String orderType;
	/**
	 * Prices are text, so comparing or summing them needs parsing by the caller; whatever string
	 * was stored is returned as is.
	 */
	private String payablePrice;
	private String orderStatus;
	private String payStatus;
	private String prdCode;
	private String prdName;
	/**
	 * Held as text like the other counts, so a value such as "12" must be parsed, for example with
	 * Integer.parseInt, before arithmetic, and that call throws NumberFormatException on
	 * non-numeric text.
	 */
	private String curRemainDays;
	private String projectId;
	private String projectName;
	private String projectPicUrl;
	private String yearDesc;
	private String startTimeStr;
	private String endTimeStr;// 过期时间
	private String baseName;
	private String baseCode;
	private String createTime;
	private String payTime;
	private String prDetailUrl;
	private String auditStatus;
	private String prdPicUrl;
	private String contractStatus;
	private String existsHouseOrder;

	/**
	 * Kept apart from startTimeStr and endTimeStr. Nothing here relates the two pairs, so they may
	 * disagree.
	 */
	private String prdStartTime;
	private String prdEndTime;

	private String setupStatus;
	private String price;
	private String prdNum;
	private String houseCode;
	private String houseType;
	private String cardType;

	/**
	 * Unlike price and payablePrice, this is not set by the full constructor; it enters only
	 * through setOrderPrice.
	 */
	private String orderPrice;

	private String picUrl;// 房型图片
	private String houseName;// 房型名称

	private String maxPerson;// 入住人数
	private String code;
	private String customType;

	/**
	 * Nested object, stored and returned as the same reference; it does not appear in toString
	 * output.
	 */
	private SeasonsDetail seasonsDetailVo;// 度假天数

	/**
	 * Held separately from price, payablePrice and orderPrice. Nothing here derives one from the
	 * others, so setting one leaves the rest unchanged.
	 */
	private String totalPriceStr;

	public SeasonsDetail getSeasonsDetailVo() {
		return seasonsDetailVo;
	}

	public void setSeasonsDetailVo(SeasonsDetail seasonsDetailVo) {
		this.seasonsDetailVo = seasonsDetailVo;
	}

	public String getTotalPriceStr() {
		return totalPriceStr;
	}

	public void setTotalPriceStr(String totalPriceStr) {
		this.totalPriceStr = totalPriceStr;
	}

	private String houseNum;// 房间数量

	public String getHouseNum() {
		return houseNum;
	}

	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}

	// 门票订单
	private List<RouteTicketbean> routeInfos;
	/**
	 * Paired with routeInfos under the ticket section comment above. Neither constructor sets
	 * these two fields, so both start as null.
	 */
	private String travelTime;

	/**
	 * Returns the stored list itself, not a copy, so adding to or clearing the result also changes
	 * this entity's state.
	 */
	public List<RouteTicketbean> getRouteInfos() {
		return routeInfos;
	}

	/**
	 * Keeps the caller's list by reference, so later edits the caller makes to that list show up
	 * here; passing null clears the field.
	 */
	public void setRouteInfos(List<RouteTicketbean> routeInfos) {
		this.routeInfos = routeInfos;
	}

	public String getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

	// 酒店
	private String roomId;
	/**
	 * This field and the ones after it down to night are filled only through their setters, since
	 * neither constructor touches them.
	 */
	private String ratePlanId;
	private String arrivalTimeRange;
	private String hotelId;

	private String hotelName;
	private String displayOrderStatus;
	private String attentionContent;
	/**
	 * Product line entries of the order. Like routeInfos, the list is shared by reference through
	 * getPrdInfos and setPrdInfos.
	 */
	private List<ResultOrderShopCartBean> prdInfos;
	private String sumNum;
	private String expressStatus;
	private String unitPrice;
	private String unit;
	private String linkMan;
	private String linkTel;
	private String address;
	private String night;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRatePlanId() {
		return ratePlanId;
	}

	public void setRatePlanId(String ratePlanId) {
		this.ratePlanId = ratePlanId;
	}

	public String getArrivalTimeRange() {
		return arrivalTimeRange;
	}

	public void setArrivalTimeRange(String arrivalTimeRange) {
		this.arrivalTimeRange = arrivalTimeRange;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}

	public String getHotelName() {
		return hotelName;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public String getDisplayOrderStatus() {
		return displayOrderStatus;
	}

	public void setDisplayOrderStatus(String displayOrderStatus) {
		this.displayOrderStatus = displayOrderStatus;
	}

	public String getAttentionContent() {
		return attentionContent;
	}

	public void setAttentionContent(String attentionContent) {
		this.attentionContent = attentionContent;
	}

	public List<ResultOrderShopCartBean> getPrdInfos() {
		return prdInfos;
	}

	public void setPrdInfos(List<ResultOrderShopCartBean> prdInfos) {
		this.prdInfos = prdInfos;
	}

	public String getSumNum() {
		return sumNum;
	}

	public void setSumNum(String sumNum) {
		this.sumNum = sumNum;
	}

	public String getExpressStatus() {
		return expressStatus;
	}

	public void setExpressStatus(String expressStatus) {
		this.expressStatus = expressStatus;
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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNight() {
		return night;
	}

	public void setNight(String night) {
		this.night = night;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public String getBaseId() {
		return baseId;
	}

	public void setBaseId(String baseId) {
		this.baseId = baseId;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getHouseCode() {
		return houseCode;
	}

	public void setHouseCode(String houseCode) {
		this.houseCode = houseCode;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	/**
	 * Leaves every reference field null and userId at 0, so each value must come from a setter.
	 */
	public ResultOrderListEntity1() {
		super();
	}

	@Override
	public String toString() {
		// Builds a one-line dump of the general order fields from baseId through orderPrice, with
		// each text value wrapped in single quotes. A null field prints as 'null', which looks the
		// same as the four-letter string. The output leaves out picUrl, houseName, maxPerson,
		// code, customType, seasonsDetailVo, totalPriceStr, houseNum and the ticket and hotel
		// fields.
		return "ResultOrderListEntity1{" + "baseId='" + baseId + '\'' + ", userId=" + userId + ", orderNo='" + orderNo
				+ '\'' + ", orderType='" + orderType + '\'' + ", payablePrice='" + payablePrice + '\''
				+ ", orderStatus='" + orderStatus + '\'' + ", payStatus='" + payStatus + '\'' + ", prdCode='" + prdCode
				+ '\'' + ", prdName='" + prdName + '\'' + ", curRemainDays='" + curRemainDays + '\'' + ", projectId='"
				+ projectId + '\'' + ", projectName='" + projectName + '\'' + ", projectPicUrl='" + projectPicUrl + '\''
				+ ", yearDesc='" + yearDesc + '\'' + ", startTimeStr='" + startTimeStr + '\'' + ", endTimeStr='"
				+ endTimeStr + '\'' + ", baseName='" + baseName + '\'' + ", baseCode='" + baseCode + '\''
				+ ", createTime='" + createTime + '\'' + ", payTime='" + payTime + '\'' + ", prDetailUrl='" + prDetailUrl
				+ '\'' + ", auditStatus='" + auditStatus + '\'' + ", prdPicUrl='" + prdPicUrl + '\''
				+ ", contractStatus='" + contractStatus + '\'' + ", existsHouseOrder='" + existsHouseOrder + '\''
				+ ", prdStartTime='" + prdStartTime + '\'' + ", prdEndTime='" + prdEndTime + '\'' + ", setupStatus='"
				+ setupStatus + '\'' + ", price='" + price + '\'' + ", prdNum='" + prdNum + '\'' + ", houseCode='"
				+ houseCode + '\'' + ", houseType='" + houseType + '\'' + ", cardType='" + cardType + '\''
				+ ", orderPrice='" + orderPrice + '\'' + '}';
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getMaxPerson() {
		return maxPerson;
	}

	public void setMaxPerson(String maxPerson) {
		this.maxPerson = maxPerson;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCustomType() {
		return customType;
	}

	public void setCustomType(String customType) {
		this.customType = customType;
	}

	/**
	 * Assigns 29 values by position, from userId to prdNum, in parameter order. All but userId are
	 * Strings, so swapping two arguments at a call site still compiles and stores the values in
	 * the wrong fields. Every field not among the parameters, such as baseId, houseCode,
	 * houseType, cardType and orderPrice, is left null.
	 */
	public ResultOrderListEntity1(int userId, String orderNo, String orderType, String payablePrice, String orderStatus,
			String payStatus, String prdCode, String prdName, String curRemainDays, String projectId,
			String projectName, String projectPicUrl, String yearDesc, String startTimeStr, String endTimeStr,
			String baseName, String baseCode, String createTime, String payTime, String prDetailUrl,
			String auditStatus, String prdPicUrl, String contractStatus, String existsHouseOrder, String prdStartTime,
			String prdEndTime, String setupStatus, String price, String prdNum) {
		super();
		this.userId = userId;
		this.orderNo = orderNo;
		this.orderType = orderType;
		this.payablePrice = payablePrice;
		this.orderStatus = orderStatus;
		this.payStatus = payStatus;
		this.prdCode = prdCode;
		this.prdName = prdName;
		this.curRemainDays = curRemainDays;
		this.projectId = projectId;
		this.projectName = projectName;
		this.projectPicUrl = projectPicUrl;
		this.yearDesc = yearDesc;
		this.startTimeStr = startTimeStr;
		this.endTimeStr = endTimeStr;
		this.baseName = baseName;
		this.baseCode = baseCode;
		this.createTime = createTime;
		this.payTime = payTime;
		this.prDetailUrl = prDetailUrl;
		this.auditStatus = auditStatus;
		this.prdPicUrl = prdPicUrl;
		this.contractStatus = contractStatus;
		this.existsHouseOrder = existsHouseOrder;
		this.prdStartTime = prdStartTime;
		this.prdEndTime = prdEndTime;
		this.setupStatus = setupStatus;
		this.price = price;
		this.prdNum = prdNum;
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

	/**
	 * A text flag, not a boolean, so callers must compare its contents themselves; null means it
	 * was never set.
	 */
	public String getExistsHouseOrder() {
		return existsHouseOrder;
	}

	public void setExistsHouseOrder(String existsHouseOrder) {
		this.existsHouseOrder = existsHouseOrder;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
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

	public String getProjectPicUrl() {
		return projectPicUrl;
	}

	public void setProjectPicUrl(String projectPicUrl) {
		this.projectPicUrl = projectPicUrl;
	}

	public String getBaseName() {
		return baseName;
	}

	public void setBaseName(String baseName) {
		this.baseName = baseName;
	}

	public String getYearDesc() {
		return yearDesc;
	}

	public void setYearDesc(String yearDesc) {
		this.yearDesc = yearDesc;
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

	public String getPrDetailUrl() {
		return prDetailUrl;
	}

	public void setPrDetailUrl(String prDetailUrl) {
		this.prDetailUrl = prDetailUrl;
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

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getPrdPicUrl() {
		return prdPicUrl;
	}

	public void setPrdPicUrl(String prdPicUrl) {
		this.prdPicUrl = prdPicUrl;
	}

	public String getContractStatus() {
		return contractStatus;
	}

	public void setContractStatus(String contractStatus) {
		this.contractStatus = contractStatus;
	}

	public String getSetupStatus() {
		return setupStatus;
	}

	public void setSetupStatus(String setupStatus) {
		this.setupStatus = setupStatus;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPrdNum() {
		return prdNum;
	}

	public void setPrdNum(String prdNum) {
		this.prdNum = prdNum;
	}
}
