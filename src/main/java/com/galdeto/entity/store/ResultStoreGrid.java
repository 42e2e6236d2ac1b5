/*
 * Response envelope for one page of store products. The DataBean payload carries the paging
 * counters and the ResultStoreGrid2 items of that page.
 */
package com.galdeto.entity.store;

import java.io.Serializable;
import java.util.List;

public class ResultStoreGrid implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Of the paging ints only totalPage is exposed, and an unset primitive reads as 0.
     */
    public static class DataBean implements Serializable {
        private int currentPage;
        private int limit;
        private int numRows;
        private int offsetLimit;
        private int totalPage;
        private List<ResultStoreGrid2> items;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultStoreGrid2> getItems() {
            return items;
        }
    }
}
