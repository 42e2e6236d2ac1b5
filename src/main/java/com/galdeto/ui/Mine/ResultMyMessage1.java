/*
 * Holds one page of message results: the list of ResultMyMessageEntity items plus the paging
 * numbers that came with it. It is a plain data holder with a no-argument constructor, a full
 * constructor and a getter and setter per field, and it does no checking of its own.
 */
package com.galdeto.ui.Mine;

import java.util.List;

public class ResultMyMessage1 {
    private List<ResultMyMessageEntity> items;
    private String identified;
    private int limit;
    private int offsetLimit;
    private int totalPage;
    private int currentPage;

    public ResultMyMessage1() {
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show up here;
     * nothing checks that currentPage lies within totalPage or that the numbers are non-negative.
     */
    public ResultMyMessage1(List<ResultMyMessageEntity> items, String identified, int limit, int offsetLimit, int totalPage, int currentPage) {
        this.items = items;
        this.identified = identified;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    public List<ResultMyMessageEntity> getItems() {
        return items;
    }

    public void setItems(List<ResultMyMessageEntity> items) {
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
        // The items part prints through the list's own toString, which calls each entity's
        // toString; a null list prints as null.
        return "ResultMyMessage1{" +
                "items=" + items +
                ", identified='" + identified + '\'' +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                '}';
    }
}
