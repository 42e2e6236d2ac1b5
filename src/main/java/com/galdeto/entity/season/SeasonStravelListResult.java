/*
 * Page of SeasonStravelListResult2 items with the current and total page as ints. Both read 0 when
 * absent, so a caller testing currentPage < totalPage evaluates 0 < 0 as false and stops paging.
 */
package com.galdeto.entity.season;

import java.util.List;

public class SeasonStravelListResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int currentPage;
        private int totalPage;
        private List<SeasonStravelListResult2> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<SeasonStravelListResult2> getItems() {
            return items;
        }
    }
}
