/*
 * Holds one page of ResultMySpreadList1 items with paging values: a String numRows, the ints
 * limit, offsetLimit, totalPage and currentPage, and an identified string. Every field goes in and
 * out through plain accessors. No method derives one value from another, so keeping totalPage and
 * currentPage consistent with numRows and limit is up to whoever fills the object.
 */
package com.galdeto.entity.my;

import java.io.Serializable;
import java.util.List;

public class MySpreadList implements Serializable {
    private List<ResultMySpreadList1> items;
    private String identified;
    /**
     * numRows is a String while the other paging counts are ints, so comparing it with limit or
     * totalPage needs parsing first.
     */
    private String numRows;
    /**
     * Int fields left unset read as 0, so an object filled without paging data reports limit 0 and
     * currentPage 0 rather than null.
     */
    private int limit;
    private int offsetLimit;
    private int totalPage;
    private int currentPage;

    @Override
    public String toString() {
        return "MySpreadList{" +
                "items=" + items +
                ", identified='" + identified + '\'' +
                ", numRows='" + numRows + '\'' +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                '}';
    }

    public List<ResultMySpreadList1> getItems() {
        return items;
    }

    public void setItems(List<ResultMySpreadList1> items) {
        this.items = items;
    }

    public String getIdentified() {
        return identified;
    }

    public void setIdentified(String identified) {
        this.identified = identified;
    }

    public String getNumRows() {
        return numRows;
    }

    public void setNumRows(String numRows) {
        this.numRows = numRows;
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
}
