/*
 * Wraps one page of ResultShareBaseEntity12 items with an identified string and four paging
 * numbers. The numbers are stored as given and never derived from the list size, so callers must
 * keep them consistent with items themselves.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class ResultShareBaseEntity1 implements Serializable{

  private List<ResultShareBaseEntity12> items;
  private String identified;
  /**
   * Primitive ints read 0 rather than null when unset, but every instance gets its values from the
   * constructor, the only one declared.
   */
  private int limit;
  private int offsetLimit;
  /**
   * Paging values are not checked against each other; for example, totalPage 3 with currentPage 5
   * is stored unchanged.
   */
  private int totalPage;
  private int currentPage;

  /**
   * Argument order is items, identified, then the four ints; the ints share one type, so swapping
   * two of them compiles.
   */
  public ResultShareBaseEntity1(List<ResultShareBaseEntity12> items, String identified, int limit, int offsetLimit, int totalPage, int currentPage) {
    this.items = items;
    this.identified = identified;
    this.limit = limit;
    this.offsetLimit = offsetLimit;
    this.totalPage = totalPage;
    this.currentPage = currentPage;
  }

  public List<ResultShareBaseEntity12> getItems() {
    return items;
  }

  public void setItems(List<ResultShareBaseEntity12> items) {
    this.items = items;
  }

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

  @Override
  public String toString() {
    return "ResultShareBaseEntity1{" +
        "items=" + items +
        ", identified='" + identified + '\'' +
        ", limit=" + limit +
        ", offsetLimit=" + offsetLimit +
        ", totalPage=" + totalPage +
        ", currentPage=" + currentPage +
        '}';
  }
}
