/*
 * Refund quote for an activity order: the largest refundable amount, the order itself as a
 * ResultActivityOrder, two price fields and a service-charge field, and a partial-refund flag.
 * There is no explicit constructor, so every field starts null and setters fill it. Nothing here
 * computes the prices, so any fee arithmetic is done by whatever fills the object.
 */
package com.galdeto.entity.ticket;

import com.galdeto.entity.order.ResultActivityOrder;

import java.io.Serializable;

public class ResultTicketRefundEntity1 implements Serializable{
	//最大可退金额
	private String maxNum;

	//订单详情
	private ResultActivityOrder orderInfo;
	// 订单价格(门票价格+2%服务费) type=1
	// 可退票数  在orderInfo里面取
	private String orderprice;
	// 退票价格(门票价格-2%服务费) type=1
	private String refundprice;
	// 服务费退款  type=2
	private String serviceCharge;

	//是否可部分退款
	private String isPartialRefund;
	/**
	 * Stored as text, so numeric checks need parsing first: as strings, "100" sorts before "99".
	 */
	public String getMaxNum() {
		return maxNum;
	}
	public void setMaxNum(String maxNum) {
		this.maxNum = maxNum;
	}

	/**
	 * Returns the stored order object itself, so changes made through it affect this quote.
	 */
	public ResultActivityOrder getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(ResultActivityOrder orderInfo) {
		this.orderInfo = orderInfo;
	}

	public String getOrderprice() {
		return orderprice;
	}

	public void setOrderprice(String orderprice) {
		this.orderprice = orderprice;
	}

	public String getRefundprice() {
		return refundprice;
	}

	public void setRefundprice(String refundprice) {
		this.refundprice = refundprice;
	}

	public String getServiceCharge() {
		return serviceCharge;
	}

	public void setServiceCharge(String serviceCharge) {
		this.serviceCharge = serviceCharge;
	}

	/**
	 * Flag kept as a string; no allowed values are checked here.
	 */
	public String getIsPartialRefund() {
		return isPartialRefund;
	}

	public void setIsPartialRefund(String isPartialRefund) {
		this.isPartialRefund = isPartialRefund;
	}

    @Override
    public String toString() {
        return "ResultTicketRefundEntity1{" +
                "orderInfo=" + orderInfo +
                ", orderprice='" + orderprice + '\'' +
                ", refundprice='" + refundprice + '\'' +
                ", serviceCharge='" + serviceCharge + '\'' +
                '}';
    }
}
