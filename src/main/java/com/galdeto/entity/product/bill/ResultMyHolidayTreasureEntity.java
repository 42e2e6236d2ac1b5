/*
 * Wraps a response whose Data payload holds four amounts as strings. Nothing here assigns any
 * field, so getData() and every getter return null until the object is filled from outside.
 */
package com.galdeto.entity.product.bill;

public class ResultMyHolidayTreasureEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String totalPrincipal;
        private String liveAmount;
        private String fixAmount;
        private String zzbAmount;

        public String getTotalPrincipal() {
            return totalPrincipal;
        }

        public String getLiveAmount() {
            return liveAmount;
        }

        public String getFixAmount() {
            return fixAmount;
        }

        public String getZzbAmount() {
            return zzbAmount;
        }
    }
}
