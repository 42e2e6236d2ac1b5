/*
 * Wraps one page of ResultHotRecommendNewEntity2 items with its paging values: an identifier, page
 * size, offset, total pages and current page. It is a Serializable holder whose getters and
 * setters only store and return fields. Nothing keeps currentPage within totalPage or ties
 * offsetLimit to limit.
 */
package com.galdeto.entity.home;

import java.io.Serializable;
import java.util.List;

public class ResultHotRecommendNewEntity1 implements Serializable {
    /**
     * The list is kept by reference; a null list stays null. Java serialization of this object
     * succeeds only if the list and its elements are serializable.
     */
    private List<ResultHotRecommendNewEntity2> items;
    private String  identified;
    /**
     * These int paging values read as 0 until set, and unlike ResultBasePic1 this page carries no
     * row count.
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

    public List<ResultHotRecommendNewEntity2> getItems() {
        return items;
    }

    public void setItems(List<ResultHotRecommendNewEntity2> items) {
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
