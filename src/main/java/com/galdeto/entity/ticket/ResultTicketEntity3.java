/*
 * One bookable date with its remaining stock, price, ticket id, sale flag and per-booking limits,
 * all kept as strings. Callers therefore parse numbers themselves and compare the sale flag as
 * text. Three constructors fill different subsets of fields, and setters fill the rest.
 */
package com.galdeto.entity.ticket;

import java.io.Serializable;

public class ResultTicketEntity3 implements Serializable{

	
	// 活动可预约日期(格式:yyyyMMdd)
	private String date;
	
	// 门票剩余库存
	private String stockNum;	
	
	// 单次预约数限制(小)
	private String minTickets;	
	
	
	
	//门票ID
	private String ticketId;
	// 门票金额
	private String price;
	
	// 单次预约数限制(大)
	private String maxTickets;
	
	// 是否可售(Y:可售,N不可售)
	private String isSalable;
	
	
	/**
	 * Leaves every field null, for filling through setters.
	 */
	public ResultTicketEntity3(){
		
	}
	
	/**
	 * Stock-only form: sets date, stockNum and minTickets, while ticketId, price, maxTickets and
	 * isSalable stay null.
	 */
	public ResultTicketEntity3(String date, String stockNum, String minTickets){
		this.date = date;
		this.stockNum = stockNum;
		this.minTickets = minTickets;
	}
	

	/**
	 * Argument order is ticketId, date, price, minTickets, maxTickets, isSalable, stockNum. This
	 * differs from the field order and from the three-argument form, where date comes first, so
	 * positional calls are easy to mix up.
	 */
	public ResultTicketEntity3(String ticketId, String date, String price, String minTickets, String maxTickets, String isSalable, String stockNum) {
		this.ticketId = ticketId;
		this.date = date;
		this.price = price;
		this.minTickets = minTickets;
		this.maxTickets = maxTickets;
		this.isSalable = isSalable;
		this.stockNum=stockNum;
	}


	public String getTicketId() {
		return ticketId;
	}


	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}


	public String getDate() {
		return date;
	}


	public void setDate(String date) {
		this.date = date;
	}


	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMinTickets() {
		return minTickets;
	}


	public void setMinTickets(String minTickets) {
		this.minTickets = minTickets;
	}


	public String getMaxTickets() {
		return maxTickets;
	}


	public void setMaxTickets(String maxTickets) {
		this.maxTickets = maxTickets;
	}


	public String getIsSalable() {
		return isSalable;
	}


	public void setIsSalable(String isSalable) {
		this.isSalable = isSalable;
	}

	public String getStockNum() {
		return stockNum;
	}

	public void setStockNum(String stockNum) {
		this.stockNum = stockNum;
	}
}
