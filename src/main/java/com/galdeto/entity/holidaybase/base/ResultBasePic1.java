/*
 * Carries one page of ResultBasePic2 items together with the paging numbers that came with it: a
 * row count, an identifier, page size, offset, total pages and current page. Every member only
 * stores or returns a field, and no field is derived from another. Nothing checks totalPage
 * against numRows and limit, or currentPage against totalPage.
 */
package com.galdeto.entity.holidaybase.base;

import java.io.Serializable;
import java.util.List;

public class ResultBasePic1 implements Serializable {
    private List<ResultBasePic2> items;
    /**
     * Row count is held as a String while the other paging numbers are ints, so it must be parsed
     * before any page arithmetic.
     */
    private String numRows;
    private String  identified;
    /**
     * The int paging fields start at 0 until set, and a caller cannot tell an unset value from a
     * real zero.
     */
    private int limit;
    private int offsetLimit;
    private int totalPage;
    private int currentPage;

    public List<ResultBasePic2> getItems() {
        return items;
    }

    public void setItems(List<ResultBasePic2> items) {
        this.items = items;
    }

    public String getNumRows() {
        return numRows;
    }

    public void setNumRows(String numRows) {
        this.numRows = numRows;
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
        return "ResultResultBasePic21{" +
                "items=" + items +
                ", numRows='" + numRows + '\'' +
                ", identified='" + identified + '\'' +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                '}';
    }
}
