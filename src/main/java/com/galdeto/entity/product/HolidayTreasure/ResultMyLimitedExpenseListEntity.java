/*
 * Paged expense list response: `data` gives currentPage, totalPage and that page's
 * ResultMyLimitedExpenseListEntity2 items.
 */
package com.galdeto.entity.product.HolidayTreasure;

import java.util.List;

public class ResultMyLimitedExpenseListEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Both page counters are primitive ints, so an absent value reads 0 rather than null.
         */
        private int currentPage;
        private int totalPage;
        private List<ResultMyLimitedExpenseListEntity2> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultMyLimitedExpenseListEntity2> getItems() {
            return items;
        }
    }
}
