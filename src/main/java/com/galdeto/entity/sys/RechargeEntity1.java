/*
 * Plain holder for four recharge-related strings. Its only constructor takes all four values, so
 * each instance starts fully set; setters can replace values one by one.
 */
package com.galdeto.entity.sys;

public class RechargeEntity1 {
	
	private String djbshift;
	private String djbwithdraw;
	//单次最大充值
	private String maxRecharge;
	//单次可持续充值的金额
	private String surRecharge;
	
	
	/**
	 * Parameter order is djbshift then djbwithdraw, the reverse of DictsData's two-argument
	 * constructor, so arguments copied between the two must be swapped.
	 */
	public RechargeEntity1(String djbshift, String djbwithdraw, String maxRecharge, String surRecharge) {
		this.djbshift = djbshift;
		this.djbwithdraw = djbwithdraw;
		this.maxRecharge = maxRecharge;
		this.surRecharge = surRecharge;
	}


	public String getDjbshift() {
		return djbshift;
	}


	public void setDjbshift(String djbshift) {
		this.djbshift = djbshift;
	}


	public String getDjbwithdraw() {
		return djbwithdraw;
	}


	public void setDjbwithdraw(String djbwithdraw) {
		this.djbwithdraw = djbwithdraw;
	}


	public String getMaxRecharge() {
		return maxRecharge;
	}


	public void setMaxRecharge(String maxRecharge) {
		this.maxRecharge = maxRecharge;
	}


	public String getSurRecharge() {
		return surRecharge;
	}


	public void setSurRecharge(String surRecharge) {
		this.surRecharge = surRecharge;
	}
	
	
	

}
