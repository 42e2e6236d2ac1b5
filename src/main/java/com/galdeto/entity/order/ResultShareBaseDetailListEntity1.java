/*
 * Wraps one page of ResultShareBaseDetailListEntity2 items with paging numbers and an identifier,
 * as a mutable Serializable bean.
 */
package com.galdeto.entity.order;

import java.io.Serializable;
import java.util.List;

public class ResultShareBaseDetailListEntity1 implements Serializable {
	 private List<ResultShareBaseDetailListEntity2> items;
	 private String identified;
	 /**
	  * The paging counters are primitive ints, so an unset page reports 0 for limit, offsetLimit,
	  * totalPage and currentPage. No rule here keeps currentPage within totalPage or the item
	  * count within limit.
	  */
	 private int limit;
	 private int offsetLimit;
	 private int totalPage;
	 private int currentPage;
	public String getIdentified() {
		return identified;
	}
	public void setIdentified(String identified) {
		this.identified = identified;
	}
	public int getLimit() {
		return limit;
	}
	public void setLimit(int limit) {
		this.limit = limit;
	}
	public int getOffsetLimit() {
		return offsetLimit;
	}
	public void setOffsetLimit(int offsetLimit) {
		this.offsetLimit = offsetLimit;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	/**
	 * Returns the stored list itself rather than a copy, so edits through the result change this
	 * page.
	 */
	public List<ResultShareBaseDetailListEntity2> getItems() {
		return items;
	}
	public void setItems(List<ResultShareBaseDetailListEntity2> items) {
		this.items = items;
	}
	
	@Override
	public String toString() {
		return "ResultOrderListEntity0{" +
				"items=" + items +
				", identified='" + identified + '\'' +
				", limit=" + limit +
				", offsetLimit=" + offsetLimit +
				", totalPage=" + totalPage +
				", currentPage=" + currentPage +
				'}';
	}

}
