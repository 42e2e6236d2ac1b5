/*
 * Product detail response. `data` holds one product's code, type, name, description and term, its
 * area, notices, amount limits and current amount, end time, scale, intro text and links, a reward
 * description, earning fields and a share payload. It carries every field of a HolidayTreasure
 * list item except hotFlag, isSaled and iconUrl, and adds detail-only ones.
 */
package com.galdeto.entity.product.bill;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

public class ResultMyHolidaRegularDetailsEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String code;
        private String type;
        private String fixName;
        private String fixDesc;
        private String fixDays;
        private String areaName;
        /**
         * There are two separate notice texts. ortherRateNotice keeps its spelling and is read
         * through getOrtherRateNotice.
         */
        private String baseRateNotice;
        private String ortherRateNotice;
        /**
         * minTotalAmount and maxTotalAmount bound an amount only as text, so any range check must
         * parse both and handle null. For example, as strings "500" compares greater than "1000".
         */
        private String minTotalAmount;
        private String maxTotalAmount;
        private String amount;
        private String endTime;
        private String scale;
        private String intro;
        /**
         * Link strings for the intro and agreement pages, null when absent.
         */
        private String introductUrl;
        private String agreementUrl;
        private String djdRewardDesc;
        /**
         * earning, cashearning, discount and maxWuyou carry the same names as in HolidayTreasure
         * and are likewise text.
         */
        private String earning;
        private String cashearning;
        private String discount;
        private String maxWuyou;
        /**
         * The same ActivityShareVo type used by ResultActivityDetailEntity; null when absent.
         */
        private ActivityShareVo shareVo;

        public String getCode() {
            return code;
        }

        public String getType() {
            return type;
        }

        public String getFixName() {
            return fixName;
        }

        public String getFixDesc() {
            return fixDesc;
        }

        public String getFixDays() {
            return fixDays;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getBaseRateNotice() {
            return baseRateNotice;
        }

        public String getOrtherRateNotice() {
            return ortherRateNotice;
        }

        public String getMinTotalAmount() {
            return minTotalAmount;
        }

        public String getMaxTotalAmount() {
            return maxTotalAmount;
        }

        public String getAmount() {
            return amount;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getScale() {
            return scale;
        }

        public String getIntro() {
            return intro;
        }

        public String getIntroductUrl() {
            return introductUrl;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public String getDjdRewardDesc() {
            return djdRewardDesc;
        }

        public String getEarning() {
            return earning;
        }

        public String getCashearning() {
            return cashearning;
        }

        public String getDiscount() {
            return discount;
        }

        public String getMaxWuyou() {
            return maxWuyou;
        }

        public ActivityShareVo getShareVo() {
            return shareVo;
        }
    }
}
