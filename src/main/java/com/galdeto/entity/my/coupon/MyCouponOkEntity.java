/*
 * Carries one page of coupon results, paging values plus an item list, through plain accessors
 * with no checks between them.
 */
package com.galdeto.entity.my.coupon;

import java.io.Serializable;
import java.util.List;

public class MyCouponOkEntity implements Serializable {
	
	/**
	 * Paging values are kept as raw strings; nothing here parses them, so callers convert them and
	 * handle null themselves.
	 */
	private String limit;
	private String offsetLimit;
	private String numRows;
	private String identified;
	/**
	 * The page counters are ints and read 0 until set.
	 */
	private int currentPage;
	private int totalPage;
	private List<MyCouponOkEntity1> items;

	public String getLimit() {
		return limit;
	}

	public String getOffsetLimit() {
		return offsetLimit;
	}

	public String getNumRows() {
		return numRows;
	}

	public String getIdentified() {
		return identified;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<MyCouponOkEntity1> getItems() {
		return items;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public void setOffsetLimit(String offsetLimit) {
		this.offsetLimit = offsetLimit;
	}

	public void setNumRows(String numRows) {
		this.numRows = numRows;
	}

	public void setIdentified(String identified) {
		this.identified = identified;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	/**
	 * Keeps the caller's list reference, so later edits to that list show through getItems.
	 */
	public void setItems(List<MyCouponOkEntity1> items) {
		this.items = items;
	}
}
