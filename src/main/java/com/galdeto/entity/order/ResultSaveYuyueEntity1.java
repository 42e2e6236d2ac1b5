/*
 * Holds eleven String values for one order and passes them between callers through the
 * constructor, setters and getters without parsing or checking them. The values are its number,
 * type, price, statuses, invalid time, remaining days, year description and contract flag.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultSaveYuyueEntity1 implements Serializable{
	private String orderNo;
	private String baseCode;//基地代码
	private String orderType;
	private String payablePrice;
	private String orderStatus;
	private String payStatus;
	private String auditStatus;
	/**
	 * Kept as text with no format imposed here, so callers must agree on a format before comparing
	 * times.
	 */
	private String invalidTime;
	private String curRemainDays;
	private String yearDesc;
	private String isContracted;//是否签约
	
	
	/**
	 * Leaves all eleven fields null, so the object must then be filled through setters.
	 */
	public ResultSaveYuyueEntity1() {
	}

	/**
	 * Takes all eleven values by position in declaration order. Because each is a String, a call
	 * that swaps, say, orderStatus and payStatus compiles and stores them crosswise. Nothing ties
	 * the three status values together, so any combination is kept as given.
	 */
	public ResultSaveYuyueEntity1(String orderNo, String baseCode,String orderType,String payablePrice, String orderStatus,
			String payStatus, String auditStatus, String invalidTime, String curRemainDays, String yearDesc,
			String isContracted) {
		super();
		this.orderNo = orderNo;
		this.baseCode=baseCode;
		this.orderType=orderType;
		this.payablePrice = payablePrice;
		this.orderStatus = orderStatus;
		this.payStatus = payStatus;
		this.auditStatus = auditStatus;
		this.invalidTime = invalidTime;
		this.curRemainDays = curRemainDays;
		this.yearDesc = yearDesc;
		this.isContracted = isContracted;
	}



	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getBaseCode() {
		return baseCode;
	}

	public void setBaseCode(String baseCode) {
		this.baseCode = baseCode;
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

	public String getInvalidTime() {
		return invalidTime;
	}

	public void setInvalidTime(String invalidTime) {
		this.invalidTime = invalidTime;
	}

	public String getCurRemainDays() {
		return curRemainDays;
	}

	public void setCurRemainDays(String curRemainDays) {
		this.curRemainDays = curRemainDays;
	}

	public String getYearDesc() {
		return yearDesc;
	}

	public void setYearDesc(String yearDesc) {
		this.yearDesc = yearDesc;
	}

	public String getIsContracted() {
		return isContracted;
	}

	public void setIsContracted(String isContracted) {
		this.isContracted = isContracted;
	}

	@Override
	public String toString() {
		// Prints ten of the fields in declaration order, starting with orderNo and baseCode and
		// ending with isContracted; orderType is not part of the output.
		return "ResultSaveYuyueEntity1{" +
				"orderNo='" + orderNo + '\'' +
				", baseCode='" + baseCode + '\'' +
				", payablePrice='" + payablePrice + '\'' +
				", orderStatus='" + orderStatus + '\'' +
				", payStatus='" + payStatus + '\'' +
				", auditStatus='" + auditStatus + '\'' +
				", invalidTime='" + invalidTime + '\'' +
				", curRemainDays='" + curRemainDays + '\'' +
				", yearDesc='" + yearDesc + '\'' +
				", isContracted='" + isContracted + '\'' +
				'}';
	}
}
