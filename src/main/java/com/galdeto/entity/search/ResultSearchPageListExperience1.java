/*
 * Carries one page of ResultSearchActivity results with paging numbers and an identified string,
 * in the same layout as the event page holder. The values are stored as given by the constructor
 * or setters. No total, page or offset is derived or range-checked here.
 */
package com.galdeto.entity.search;

import java.util.List;

/**
 * 分页查询路线返回的实体
 */
public class ResultSearchPageListExperience1 {
    //返回的集合
    private List<ResultSearchActivity> items;
    //身份标识
    private String identified;
    /**
     * Both ints default to 0 when the no-argument constructor is used. Any offset arithmetic
     * belongs to the code that sets them.
     */
    private int limit;
    private int offsetLimit;
    //总页数
    private int totalPage;
    //当前页
    private int currentPage;

    public ResultSearchPageListExperience1() {
    }

    /**
     * The argument order is items, identified, limit, offsetLimit, totalPage, currentPage. Because
     * four adjacent ints share a type, an out-of-order call compiles silently.
     */
    public ResultSearchPageListExperience1(List<ResultSearchActivity> items, String identified, int limit, int offsetLimit, int totalPage, int currentPage) {
        this.items = items;
        this.identified = identified;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    public List<ResultSearchActivity> getItems() {
        return items;
    }

    public void setItems(List<ResultSearchActivity> items) {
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
        return "ResultSearchPageListEvent1{" +
                "items=" + items +
                ", identified='" + identified + '\'' +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                '}';
    }
}
