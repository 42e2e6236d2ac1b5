/*
 * Gson target for the data object of the card page response, holding paging counters and that
 * page's card items. The activity reads only items and totalPage. totalPage is an Integer, so a
 * missing value stays null, and the activity then attaches no load-more listener.
 */
package com.galdeto.ui.WuYouCard;

import java.io.Serializable;
import java.util.List;

public class MyWuYouCardListBean implements Serializable {
    private String numRows;
    private String limit;
    private Integer totalPage;
    private String currentPage;
    private String offsetLimit;
    private List<MyCardDetailBean> items;

    public String getNumRows() {
        return numRows;
    }

    public void setNumRows(String numRows) {
        this.numRows = numRows;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getOffsetLimit() {
        return offsetLimit;
    }

    public void setOffsetLimit(String offsetLimit) {
        this.offsetLimit = offsetLimit;
    }

    public List<MyCardDetailBean> getItems() {
        return items;
    }

    public void setItems(List<MyCardDetailBean> items) {
        this.items = items;
    }
}
