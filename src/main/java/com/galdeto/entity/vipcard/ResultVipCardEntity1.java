/*
 * Wraps one page of VipCardEntity results with its paging counters. Every value is stored exactly
 * as passed to the six-argument constructor or the setters. Nothing here derives totalPage from
 * numRows and limit or checks that currentPage is in range, so callers must keep those relations
 * themselves. Serializing an instance also needs the list implementation in items to be
 * serializable.
 */
package com.galdeto.entity.vipcard;

import java.io.Serializable;
import java.util.List;

public class ResultVipCardEntity1 implements Serializable {
    private int numRows;
    private int limit;
    private int offsetLimit;
    private int totalPage;
    private int currentPage;
    /**
     * The constructor and setItems keep the caller's own list, and getItems returns that same
     * list, so edits made through either side are shared. It stays null when the no-argument
     * constructor is used.
     */
    private List<VipCardEntity> items;

    public int getNumRows() {
        return numRows;
    }

    public void setNumRows(int numRows) {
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

    public List<VipCardEntity> getItems() {
        return items;
    }

    public void setItems(List<VipCardEntity> items) {
        this.items = items;
    }

    public ResultVipCardEntity1() {

    }

    public ResultVipCardEntity1(int numRows, int limit, int offsetLimit, int totalPage, int currentPage, List<VipCardEntity> items) {
        this.numRows = numRows;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
        this.items = items;
    }

    @Override
    public String toString() {
        // Appends items through the list's toString; for the usual JDK lists, that prints each
        // VipCardEntity through its own toString.
        return "ResultVipCardEntity1{" +
                "numRows=" + numRows +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                ", items=" + items +
                '}';
    }
}
