/*
 * Holds the payment details for one order as a mutable bean, with price and time values kept as
 * Strings and two nested result objects for pay and trade info.
 */
package com.galdeto.entity.order;

import java.io.Serializable;

public class ResultPayInfoAliEntity1 implements Serializable {
	private String payMethod;
	private String payablePrice;
	private String invalidTime;
	private String alipayInfo;

	public String getAlipayInfo() {
		return alipayInfo;
	}

	public void setAlipayInfo(String alipayInfo) {
		this.alipayInfo = alipayInfo;
	}

	public ResultPayInfoAliEntity1() {
		super();
	}

	/**
	 * Fills six of the seven fields by position. alipayInfo is not a parameter and stays null
	 * until setAlipayInfo is called.
	 */
	public ResultPayInfoAliEntity1(String payMethod, String payablePrice, String invalidTime, String tradeNo,
			ResultPayInfo payInfo, ResultTradeInfo tradeInfo) {
		super();
		this.payMethod = payMethod;
		this.payablePrice = payablePrice;
		this.invalidTime = invalidTime;
		this.tradeNo = tradeNo;
		this.payInfo = payInfo;
		this.tradeInfo = tradeInfo;
	}

	public String getInvalidTime() {
		return invalidTime;
	}

	public void setInvalidTime(String invalidTime) {
		this.invalidTime = invalidTime;
	}

	public String getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(String payMethod) {
		this.payMethod = payMethod;
	}

	public String getPayablePrice() {
		return payablePrice;
	}

	public void setPayablePrice(String payablePrice) {
		this.payablePrice = payablePrice;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public ResultPayInfo getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(ResultPayInfo payInfo) {
		this.payInfo = payInfo;
	}

	public ResultTradeInfo getTradeInfo() {
		return tradeInfo;
	}

	public void setTradeInfo(ResultTradeInfo tradeInfo) {
		this.tradeInfo = tradeInfo;
	}

	/**
	 * Declared after the accessors that use them, which Java allows; the constructor and setters
	 * assign them like the fields above.
	 */
	private String tradeNo;
	private ResultPayInfo payInfo;
	private ResultTradeInfo tradeInfo;

	@Override
	public String toString() {
		// The output covers payMethod, payablePrice, tradeNo, payInfo and tradeInfo, with the
		// nested objects shown through their own toString. invalidTime and alipayInfo are not
		// printed.
		return "ResultPayInfoAliEntity1{" + ", payMethod='" + payMethod + '\'' + ", payablePrice='" + payablePrice
				 + '\'' + ", tradeNo='" + tradeNo + '\'' + ", payInfo="
				+ payInfo + ", tradeInfo=" + tradeInfo + '}';
	}
}
