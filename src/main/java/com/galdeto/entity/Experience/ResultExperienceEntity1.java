/*
 * Carries one page of ExperienceEntity results with the paging numbers around it: row count, page
 * size, offset, page count and current page. Nothing is computed here; whoever builds it supplies
 * all six values, so the values agree only if that caller makes them agree.
 */
package com.galdeto.entity.Experience;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the items list and its ExperienceEntity
 * elements are serializable too.
 */
public class ResultExperienceEntity1 implements Serializable{
    private int numRows;
    private int limit;
    private int offsetLimit;
    private int totalPage;
    private int currentPage;
    private List<ExperienceEntity> items;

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

    public List<ExperienceEntity> getItems() {
        return items;
    }

    public void setItems(List<ExperienceEntity> items) {
        this.items = items;
    }

    /**
     * Stores each argument unchanged, including the list reference, so later edits to that list
     * show through getItems.
     */
    public ResultExperienceEntity1(int numRows, int limit, int offsetLimit, int totalPage, int currentPage, List<ExperienceEntity> items) {
        this.numRows = numRows;
        this.limit = limit;
        this.offsetLimit = offsetLimit;
        this.totalPage = totalPage;
        this.currentPage = currentPage;
        this.items = items;
    }

    /**
     * Includes the items list through its own toString, so the output grows with the page size.
     */
    @Override
    public String toString() {
        return "ResultExperienceEntity1{" +
                "numRows=" + numRows +
                ", limit=" + limit +
                ", offsetLimit=" + offsetLimit +
                ", totalPage=" + totalPage +
                ", currentPage=" + currentPage +
                ", items=" + items +
                '}';
    }
}
