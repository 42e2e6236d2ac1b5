/*
 * Paged response: nested Data gives currentPage, totalPage and that page's BaseEntity items.
 */
package com.galdeto.entity.holidaybase;

import com.galdeto.entity.home.BaseEntity;

import java.util.List;

public class ResultHolidayBaseEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Both page numbers are primitive ints, so missing values read as 0; paging is complete
         * once currentPage reaches totalPage, for example 3 of 3.
         */
        private int currentPage;
        private int totalPage;
        private List<BaseEntity> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<BaseEntity> getItems() {
            return items;
        }
    }
}
