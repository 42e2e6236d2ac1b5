/*
 * Page of SeasonMoreHolidayResult2 items with a totalPage count. Unlike SeasonStravelListResult it
 * carries no current page, so any current-page value must come from elsewhere.
 */
package com.galdeto.entity.season;

import java.util.List;

public class SeasonMoreHolidayResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalPage;
        private List<SeasonMoreHolidayResult2> items;

        public int getTotalPage() {
            return totalPage;
        }

        public List<SeasonMoreHolidayResult2> getItems() {
            return items;
        }
    }
}
