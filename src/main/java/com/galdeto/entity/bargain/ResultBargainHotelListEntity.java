/*
 * Paged response: its nested Data gives the total page count and that page's items, each a
 * ResultShareBaseListEntity2.
 */
package com.galdeto.entity.bargain;

import com.galdeto.entity.sharebase.ResultShareBaseListEntity2;

import java.util.List;

public class ResultBargainHotelListEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * totalPage is a primitive int, so an absent value reads as 0, not null, while items reads as
     * null.
     */
    public static class Data {
        private int totalPage;
        private List<ResultShareBaseListEntity2> items;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultShareBaseListEntity2> getItems() {
            return items;
        }
    }
}
