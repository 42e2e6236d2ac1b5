/*
 * Wraps one page of ResultHotelSizeTypeListEntity1 items together with paging numbers. All six
 * values come in through one constructor and are exposed by getters and setters. The fields are
 * independent: nothing here derives totalPage or currentPage from limit, offsetLimit or the list
 * size, or checks that they agree.
 */
package com.galdeto.entity.hotel;

import java.util.List;

public class ResultHotelSizeTypeListEntity0 {
    private List<ResultHotelSizeTypeListEntity1> items;
    private String identified;
    /**
     * These are primitive ints, so a value that is never supplied reads as 0, not null.
     */
    private int limit;
    private int offsetLimit;
    private int totalPage;
    private int currentPage;

    public ResultHotelSizeTypeListEntity0(List<ResultHotelSizeTypeListEntity1> items, String identified, int limit, int offsetLimit, int totalPage, int currentPage) {
        this.items = items;
        this.identified = identified;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    @Override
    public String toString() {
        // Concatenating items calls the list's toString, which prints each element's own toString;
        // a null list or null identified prints as the text null.
        return "ResultHotelSizeTypeListEntity0{" +
                "items=" + items +
                ", identified='" + identified + '\'' +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                '}';
    }

    public List<ResultHotelSizeTypeListEntity1> getItems() {
        return items;
    }

    public void setItems(List<ResultHotelSizeTypeListEntity1> items) {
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
}
