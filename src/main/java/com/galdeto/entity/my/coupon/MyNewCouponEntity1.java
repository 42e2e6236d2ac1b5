/*
 * Pairs a description with a show value, plus an optional flag and URL, through plain accessors.
 */
package com.galdeto.entity.my.coupon;

import java.io.Serializable;

public class MyNewCouponEntity1 implements Serializable {
	private String desc;
	private String isShow;
	private String showFlag;
	private String url;

	public String getShowFlag() {
		return showFlag;
	}

	public void setShowFlag(String showFlag) {
		this.showFlag = showFlag;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * The only constructor takes desc and isShow, so both are given up front; showFlag and url
	 * stay null until their setters run.
	 */
	public MyNewCouponEntity1(String desc, String isShow) {
		this.desc = desc;
		this.isShow = isShow;
	}

	public String getIsShow() {
		return isShow;
	}

	public void setIsShow(String isShow) {
		this.isShow = isShow;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * Prints only desc and isShow; showFlag and url never appear in the text.
	 */
	@Override
	public String toString() {
		return "MyNewCouponEntity1{" +
				"desc='" + desc + '\'' +
				", isShow='" + isShow + '\'' +
				'}';
	}
}
