/*
 * Paged list of ResultZzbEntity items under data, with the page number and page size as ints.
 * Neither int is assigned here, so both read 0 and items reads null unless populated.
 */
package com.galdeto.entity.product.zhizunbao;

import java.util.List;

public class ResultZzb {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int currentPage;
        private int limit;
        private List<ResultZzbEntity> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getLimit() {
            return limit;
        }

        public List<ResultZzbEntity> getItems() {
            return items;
        }
    }
}
