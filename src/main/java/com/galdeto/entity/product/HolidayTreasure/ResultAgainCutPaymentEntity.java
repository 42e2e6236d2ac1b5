/*
 * Wraps one Data object of ten strings describing a payment: name, days, fixDesc, end time, prices
 * and amounts. getData() is the only entry point, and none of these types is Serializable.
 */
package com.galdeto.entity.product.HolidayTreasure;

public class ResultAgainCutPaymentEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        /**
         * days is a string, not a number.
         */
        private String days;
        private String fixDesc;
        private String endTime;
        /**
         * actualPrice, payablePrice, payableDjb and payableCash are independent strings, and no
         * sum or check links them here.
         */
        private String actualPrice;
        private String payableDjb;
        private String payableCash;
        private String payablePrice;
        private String projectName;
        /**
         * backWuyou is returned as stored, with no conversion.
         */
        private String backWuyou;

        public String getName() {
            return name;
        }

        public String getDays() {
            return days;
        }

        public String getFixDesc() {
            return fixDesc;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getActualPrice() {
            return actualPrice;
        }

        public String getPayableDjb() {
            return payableDjb;
        }

        public String getPayableCash() {
            return payableCash;
        }

        public String getPayablePrice() {
            return payablePrice;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getBackWuyou() {
            return backWuyou;
        }
    }
}
