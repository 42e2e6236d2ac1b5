/*
 * Toast payload response holding orderNo and time under `data`; both are strings and stay null
 * when absent.
 */
package com.galdeto.entity.product.HolidayTreasure;

public class ResultHolidayNoPayDefeatToastEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String orderNo;
        private String time;

        public String getOrderNo() {
            return orderNo;
        }

        public String getTime() {
            return time;
        }
    }
}
