/*
 * Holds a refund breakdown as seven String amounts passed in together. The class does not parse
 * them or check that they add up to orderprice, and unlike the neighbouring entities it is not
 * Serializable.
 */
package com.galdeto.entity.order;

public class ResultRefundEntity1 {
	private String fix; //已消耗K币 数量
	private String djb;//已消耗的金豆
    private String wuyou;//已消耗的物由币
    private String cash;//消耗的人民币
	private String refundprice;//退款实付金额
	private String orderprice;//订单总额
	private String postage;//邮费

	/**
	 * This only constructor needs all seven values in this order. Every parameter is a String, so
	 * mixing up two arguments compiles without error. A null argument is accepted and later prints
	 * as 'null'.
	 */
	public ResultRefundEntity1(String fix, String djb, String wuyou, String cash, String refundprice, String orderprice, String postage) {
		this.fix = fix;
		this.djb = djb;
		this.wuyou = wuyou;
		this.cash = cash;
		this.refundprice = refundprice;
		this.orderprice = orderprice;
		this.postage = postage;
	}

	public String getFix() {
		return fix;
	}

	public void setFix(String fix) {
		this.fix = fix;
	}

	public String getDjb() {
		return djb;
	}

	public void setDjb(String djb) {
		this.djb = djb;
	}

	public String getWuyou() {
		return wuyou;
	}

	public void setWuyou(String wuyou) {
		this.wuyou = wuyou;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getRefundprice() {
		return refundprice;
	}

	public void setRefundprice(String refundprice) {
		this.refundprice = refundprice;
	}

	public String getOrderprice() {
		return orderprice;
	}


	public String getPostage() {
		return postage;
	}

	public void setPostage(String postage) {
		this.postage = postage;
	}

	public void setOrderprice(String orderprice) {
		this.orderprice = orderprice;
	}

	@Override
	public String toString() {
		// Prints all seven fields in declaration order, each quoted.
		return "ResultRefundEntity1{" +
				"fix='" + fix + '\'' +
				", djb='" + djb + '\'' +
				", wuyou='" + wuyou + '\'' +
				", cash='" + cash + '\'' +
				", refundprice='" + refundprice + '\'' +
				", orderprice='" + orderprice + '\'' +
				", postage='" + postage + '\'' +
				'}';
	}
}
