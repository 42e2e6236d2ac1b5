/*
 * Activity detail response. `data` holds one activity's code, name, pictures, time window,
 * address, price, old-product fields, tags, capacity and stock, status flags, rules text and a
 * share payload. Every part is a String or a list except the nested ActivityShareVo, and any of
 * them may be null.
 */
package com.galdeto.entity.product.activityEntity;

import java.util.List;

public class ResultActivityDetailEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String code;
        private String name;
        /**
         * picUrl is a list of image strings, unlike the single mainUrl of list entries; it may be
         * null or empty.
         */
        private List<String> picUrl;
        private String startTimeStr;
        private String endTimeStr;
        private String addrDetail;
        private String moneyPrice;
        /**
         * oldSalePriceStr and oldProductCode are separate from moneyPrice and code; nothing here
         * links or derives them.
         */
        private String oldSalePriceStr;
        private String oldProductCode;
        private String tags;
        private String maxPerson;
        private String stockNum;
        /**
         * isExpired, isEnroll, isOld and isSellOut are string flags compared as text; an absent
         * one is null, not false.
         */
        private String isExpired;
        private String isEnroll;
        private String isOld;
        private String isSellOut;
        private String useRule;
        /**
         * Nested ActivityShareVo; check it for null before reading its url or title.
         */
        private ActivityShareVo shareVo;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<String> getPicUrl() {
            return picUrl;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getEndTimeStr() {
            return endTimeStr;
        }

        public String getAddrDetail() {
            return addrDetail;
        }

        public String getMoneyPrice() {
            return moneyPrice;
        }

        public String getOldSalePriceStr() {
            return oldSalePriceStr;
        }

        public String getOldProductCode() {
            return oldProductCode;
        }

        public String getTags() {
            return tags;
        }

        /**
         * Reached only through getmaxPerson, spelled with a lowercase m; callers must use that
         * exact name.
         */
        public String getmaxPerson() {
            return maxPerson;
        }

        public String getStockNum() {
            return stockNum;
        }

        public String getIsExpired() {
            return isExpired;
        }

        public String getIsEnroll() {
            return isEnroll;
        }

        public String getIsOld() {
            return isOld;
        }

        public String getIsSellOut() {
            return isSellOut;
        }

        public String getUseRule() {
            return useRule;
        }

        public ActivityShareVo getShareVo() {
            return shareVo;
        }
    }
}
