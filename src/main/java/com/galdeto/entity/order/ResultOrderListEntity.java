/*
 * Paged order list. getData() returns a DataBean with page counters and the items of the current
 * page as ResultOrderListEntity1 objects.
 */
package com.galdeto.entity.order;

import java.io.Serializable;
import java.util.List;

public class ResultOrderListEntity implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The counters are ints and read as 0 when they are not filled. Only currentPage and
         * totalPage have getters.
         */
        private int currentPage;
        private int limit;
        private int numRows;
        private int offsetLimit;
        private int totalPage;
        private List<ResultOrderListEntity1> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultOrderListEntity1> getItems() {
            return items;
        }
    }
}
