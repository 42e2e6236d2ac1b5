/*
 * Pairs a live signing status with a minimum amount, both as strings. It is built empty and filled
 * by setters, or filled in one call by the two-argument constructor.
 */
package com.galdeto.entity.sys;

public class ResultLive1 {
	//完美直播签约状态
	private String live;
	//最低金额
	private String minMoney;


	public ResultLive1() {
	}

	/**
	 * Argument order is live first, then minMoney.
	 */
	public ResultLive1(String live, String minMoney) {
		this.live = live;
		this.minMoney = minMoney;
	}

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public String getMinMoney() {
		return minMoney;
	}

	public void setMinMoney(String minMoney) {
		this.minMoney = minMoney;
	}

	@Override
	public String toString() {
		return "ResultLive1{" +
				"live='" + live + '\'' +
				", minMoney='" + minMoney + '\'' +
				'}';
	}
}
