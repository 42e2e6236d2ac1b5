/*
 * Holds one page of ResultShareBaseListEntity2 items plus paging numbers. No constructor is
 * declared, so Java supplies the empty default one and the fields are filled only through setters.
 * Until set, the four ints read 0, and identified and items read null.
 */
package com.galdeto.entity.sharebase;

import java.io.Serializable;
import java.util.List;

public class ResultShareBaseListEntity1 implements Serializable {
    private String identified;
    private int limit;
    private int offsetLimit;
    private int totalPage;
    private int currentPage;

    /**
     * Set as a reference with no copy. The ints above are not recomputed from its size, so callers
     * keep them in step; for example, limit 10 with 7 items is stored as is.
     */
    private List<ResultShareBaseListEntity2> items;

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

    public List<ResultShareBaseListEntity2> getItems() {
        return items;
    }

    public void setItems(List<ResultShareBaseListEntity2> items) {
        this.items = items;
    }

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
