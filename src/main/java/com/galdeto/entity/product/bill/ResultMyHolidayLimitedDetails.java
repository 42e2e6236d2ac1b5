/*
 * Holding detail response: `data` holds one holding's fixCode, fixName, term values, start and
 * invalid dates, amounts, earning figures, djdRewardType and agreementUrl, all as strings.
 */
package com.galdeto.entity.product.bill;

public class ResultMyHolidayLimitedDetails {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String fixCode;
        private String fixName;
        /**
         * fixDays and days are separate text values; nothing here derives one from the other.
         */
        private String fixDays;
        private String days;
        private String startDate;
        private String invalidDate;
        /**
         * totalAmount and originalTotalAmount are both stored; this class computes neither from
         * the other.
         */
        private String totalAmount;
        private String originalTotalAmount;
        private String earning;
        private String earningAmount;
        /**
         * Spelled cashEarning with a capital E, unlike cashearning in HolidayTreasure; the two
         * names are not interchangeable.
         */
        private String cashEarning;
        private String djdRewardType;
        private String agreementUrl;

        public String getFixCode() {
            return fixCode;
        }

        public String getFixName() {
            return fixName;
        }

        public String getFixDays() {
            return fixDays;
        }

        public String getDays() {
            return days;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getInvalidDate() {
            return invalidDate;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getOriginalTotalAmount() {
            return originalTotalAmount;
        }

        public String getEarning() {
            return earning;
        }

        public String getEarningAmount() {
            return earningAmount;
        }

        public String getCashEarning() {
            return cashEarning;
        }

        public String getDjdRewardType() {
            return djdRewardType;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }
    }
}
