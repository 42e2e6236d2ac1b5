/*
 * Carries a member's withdrawal terms: charge and maximum amounts, a type code, a balance, and a
 * nested DictsData with further settings. Every value is a string, so callers parse amounts and
 * compare type as text. It is built in one call by the five-argument constructor, and toString
 * prints the nested DictsData through that object's own toString.
 */
package com.galdeto.entity.sys;

import java.io.Serializable;

/**
 * 会员提现
 */
public class ReflectDetailEntity1  implements Serializable{
	//单次最低充值的金额
	private String chargePrice;
	//单次最大充值的金额
	private String maxPrice;
	//1:不需要充值就可以提现；2：智能充值和自动提现；-1：不能提现
	private String type;
	//智能充值归其前余额
	private String balancePrice;
	
	/**
	 * Stored by reference, both here and in setDicts, so later changes to the passed DictsData
	 * show through getDicts.
	 */
	private DictsData dicts;
	public void setDicts(DictsData dicts) {
		this.dicts = dicts;
	}


	/**
	 * Only constructor, so every instance needs all five values up front; passing null for dicts
	 * makes getDicts return null.
	 */
	public ReflectDetailEntity1(String chargePrice, String maxPrice, String type, String balancePrice,DictsData dicts) {
		this.chargePrice = chargePrice;
		this.maxPrice = maxPrice;
		this.type = type;
		this.balancePrice = balancePrice;
		this.dicts = dicts;
	}


	public String getChargePrice() {
		return chargePrice;
	}


	public void setChargePrice(String chargePrice) {
		this.chargePrice = chargePrice;
	}


	public String getMaxPrice() {
		return maxPrice;
	}


	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getBalancePrice() {
		return balancePrice;
	}


	public void setBalancePrice(String balancePrice) {
		this.balancePrice = balancePrice;
	}


	public DictsData getDicts() {
		return dicts;
	}

	@Override
	public String toString() {
		return "ReflectDetailEntity1{" +
				"chargePrice='" + chargePrice + '\'' +
				", maxPrice='" + maxPrice + '\'' +
				", type='" + type + '\'' +
				", balancePrice='" + balancePrice + '\'' +
				", dicts=" + dicts +
				'}';
	}
}
