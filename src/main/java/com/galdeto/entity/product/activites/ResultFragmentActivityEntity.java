/*
 * Paged activity list: `data` gives currentPage, totalPage and that page's
 * ResultFragmentActivityEntity2 items.
 */
package com.galdeto.entity.product.activites;

import java.util.List;

public class ResultFragmentActivityEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The counters are primitive ints and read 0 when absent; `items` may still be null.
         */
        private int currentPage;
        private int totalPage;
        private List<ResultFragmentActivityEntity2> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultFragmentActivityEntity2> getItems() {
            return items;
        }
    }
}
