/*
 * Carries one page of share-base results, split through ResultShareBaseHasBargainEntity2 into
 * bargained and not-yet-bargained lists, with an identified marker string and the page size,
 * offset, page count and current page. The values are stored as given, and nothing here computes
 * or checks them.
 */
package com.galdeto.entity.bargain;

import java.io.Serializable;

/**
 * The only constructor takes all six values, and toString is not overridden, so printing an
 * instance shows the default class-and-hash form.
 */
public class ResultShareBaseHasBargainEntity1 implements Serializable{

    /**
     * Despite its name this holds a single ResultShareBaseHasBargainEntity2 object, not a
     * java.util.Map.
     */
    private ResultShareBaseHasBargainEntity2 itemsMap;
    private String identified;  //标记符
    private int limit; //分页大小
    private int offsetLimit;
    private int totalPage;
    private int currentPage;

    public ResultShareBaseHasBargainEntity1(ResultShareBaseHasBargainEntity2 itemsMap, String identified, int limit, int offsetLimit, int totalPage, int currentPage) {
        this.itemsMap = itemsMap;
        this.identified = identified;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
    }

    public ResultShareBaseHasBargainEntity2 getItemsMap() {
        return itemsMap;
    }

    public void setItemsMap(ResultShareBaseHasBargainEntity2 itemsMap) {
        this.itemsMap = itemsMap;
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
