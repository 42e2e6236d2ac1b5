/*
 * Response envelope for a paged list whose items reuse ResultMyUserCardEntity1.
 */
package com.galdeto.entity.my;

import java.io.Serializable;
import java.util.List;

public class ResultMySpreadList implements Serializable {
    private String code;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The paging counters are ints but have no getters; only items can be read from outside
         * the class.
         */
        private int currentPage;
        private int limit;
        private int numRows;
        private int offsetLimit;
        private int totalPage;
        private List<ResultMyUserCardEntity1> items;

        public List<ResultMyUserCardEntity1> getItems() {
            return items;
        }
    }
}
