/*
 * Carries one page of event results along with paging numbers and an identified string. Each value
 * is stored exactly as it is passed to the six-argument constructor or a setter. Nothing computes
 * totalPage or currentPage from the list or from limit, and no range is checked, so zero or
 * negative values pass through unchanged.
 */
package com.galdeto.entity.search;

import java.util.List;

/**
 * 查询活动全部
 */
public class ResultSearchPageListEvent1 {
    /**
     * 返回的集合
     */
    private List<ResultEvent> items;
    /**
     * 身份标识
     */
    private String identified;
    /**
     * limit and offsetLimit are plain ints that stay 0 under the no-argument constructor. How they
     * relate to currentPage is settled by whatever fills them, not here.
     */
    private int limit;
    private int offsetLimit;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * 当前页
     */
    private int currentPage;

    public ResultSearchPageListEvent1() {
    }

    /**
     * The positional order is items, identified, limit, offsetLimit, totalPage, currentPage. The
     * four ints share one type, so a swapped pair still compiles.
     */
    public ResultSearchPageListEvent1(List<ResultEvent> items, String identified, int limit, int offsetLimit, int totalPage, int currentPage) {
        this.items = items;
        this.identified = identified;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    public List<ResultEvent> getItems() {
        return items;
    }

    public void setItems(List<ResultEvent> items) {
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
