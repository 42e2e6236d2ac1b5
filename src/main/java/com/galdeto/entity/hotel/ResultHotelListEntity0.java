/*
 * Wraps one page of hotel list items with paging fields for page size, offset, total pages and
 * current page, plus an identifying string. Nothing here computes one paging value from another,
 * so the caller must keep them consistent.
 */
package com.galdeto.entity.hotel;

import java.io.Serializable;
import java.util.List;

/**
 * 通用的接口
 */
public class ResultHotelListEntity0 implements Serializable {

    /**
     * Stays null, not empty, until setItems is called.
     */
    private List<ResultHotelListEntity1> items;//数据集合
    private String identified;

    /**
     * The int paging fields default to 0 when never set, so a reader cannot tell an unset value
     * from a real zero.
     */
    private int limit; //分页数量
    private int offsetLimit;//分页偏移量
    private int totalPage;  //总页数
    private int currentPage; //当前页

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

    public List<ResultHotelListEntity1> getItems() {
        return items;
    }

    public void setItems(List<ResultHotelListEntity1> items) {
        this.items = items;
    }

    /**
     * Prints items through each entry's own toString, so nested output depends on that class.
     */
    @Override
    public String toString() {
        return "ResultHotelListEntity0{" +
                "items=" + items +
                ", identified='" + identified + '\'' +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                '}';
    }
}
