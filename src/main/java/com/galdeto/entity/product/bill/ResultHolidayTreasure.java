/*
 * Paged product list: `data` gives currentPage, totalPage and that page's HolidayTreasure items.
 */
package com.galdeto.entity.product.bill;

import java.util.List;

public class ResultHolidayTreasure {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The page counters are primitive ints and read 0 when absent, not null; `items` may still
         * be null.
         */
        private int currentPage;
        private int totalPage;
        private List<HolidayTreasure> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<HolidayTreasure> getItems() {
            return items;
        }
    }
}
