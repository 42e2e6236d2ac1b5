/*
 * One show in a ticket screen list: its id and name, start and end times, remaining ticket count
 * and a purchase limit, all as strings. Instances are built by the five-argument constructor, and
 * ResultTicketScreenEntity1 holds them in its showList.
 */
package com.galdeto.entity.ticket;

import java.io.Serializable;

public class ResultTicketScreenEntity2 implements Serializable {

	// 是 剧目演出开始时间
	private String showBeginTime;

	// 是 剩余购买数量 剩余的剧票数量
	private String leftAmount;

	// 是 限购数量 该演期最大可订剧票数量.
	private String leftAmoshowBeginTimeunt;

	// 是 剧目演出结束时间
	private String showEndTime;

	// 是 剧目演出 ID 剧目演出对应的ID,根据该ID查询场次
	private String showId;

	// 是 剧目的名称
	private String showName;


	/**
	 * showBeginTime is not a parameter, so it stays null until setShowBeginTime is called. The
	 * second parameter is the purchase-limit field leftAmoshowBeginTimeunt, not the start time.
	 */
	public ResultTicketScreenEntity2(String leftAmount, String leftAmoshowBeginTimeunt, String showEndTime, String showId, String showName) {
		this.leftAmount = leftAmount;
		this.leftAmoshowBeginTimeunt = leftAmoshowBeginTimeunt;
		this.showEndTime = showEndTime;
		this.showId = showId;
		this.showName = showName;
	}

	public String getShowBeginTime() {
		return showBeginTime;
	}

	public void setShowBeginTime(String showBeginTime) {
		this.showBeginTime = showBeginTime;
	}

	public String getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(String leftAmount) {
		this.leftAmount = leftAmount;
	}

	/**
	 * This limit and leftAmount are both strings, so capping an order needs parsing first: with
	 * "4" and "10", take the smaller number, 4.
	 */
	public String getLeftAmoshowBeginTimeunt() {
		return leftAmoshowBeginTimeunt;
	}

	public void setLeftAmoshowBeginTimeunt(String leftAmoshowBeginTimeunt) {
		this.leftAmoshowBeginTimeunt = leftAmoshowBeginTimeunt;
	}

	public String getShowEndTime() {
		return showEndTime;
	}

	public void setShowEndTime(String showEndTime) {
		this.showEndTime = showEndTime;
	}

	public String getShowId() {
		return showId;
	}

	public void setShowId(String showId) {
		this.showId = showId;
	}

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

}
