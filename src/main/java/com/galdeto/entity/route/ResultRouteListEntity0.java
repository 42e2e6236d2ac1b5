/*
 * Holds one page of ResultSearchActivity results together with the paging values that describe it
 * (page size, offset, total pages and current page) plus a marker string. The class has a single
 * constructor that takes all six values and no no-argument constructor, so every instance is built
 * with its paging fully specified.
 */
package com.galdeto.entity.route;

import com.galdeto.entity.search.ResultSearchActivity;

import java.io.Serializable;
import java.util.List;

public class ResultRouteListEntity0 implements Serializable {
    /**
     * Kept by reference; a null list is accepted and stays null.
     */
    private List<ResultSearchActivity> items;
    //特殊标记
    private String identified;
    //每页条数
    private int limit;
    //偏移多少页
    private int offsetLimit;
    //总页数
    private int totalPage;
    //当前页数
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

    public List<ResultSearchActivity> getItems() {
        return items;
    }

    public void setItems(List<ResultSearchActivity> items) {
        this.items = items;
    }

    /**
     * Values are stored without checking them against each other. For example, a currentPage of 5
     * with a totalPage of 3, or a limit of 0, is kept as given.
     */
    public ResultRouteListEntity0(List<ResultSearchActivity> items, String identified, int limit, int offsetLimit, int totalPage, int currentPage) {
        this.items = items;
        this.identified = identified;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    @Override
    public String toString() {
        return "ResultRouteListEntity0{" +
                "items=" + items +
                ", identified='" + identified + '\'' +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                '}';
    }
}
