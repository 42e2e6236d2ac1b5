/*
 * Describes one zzb offer under data: code, name, description, days, price, amount, limit,
 * earning, backWuyou, scale, end time, intro and problem text, plus an ActivityShareVo. Every
 * value except shareVo is a raw String, so arithmetic such as price times a count needs parsing by
 * the caller.
 */
package com.galdeto.entity.product.zhizunbao;

import com.galdeto.entity.product.activityEntity.ActivityShareVo;

public class ResultZhiZunBaoBuyDetailsEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String code;
        private String zzbName;
        private String zzbDesc;
        private String zzbDays;
        private String price;
        private String amount;
        /**
         * limit is text like the rest. Comparing a purchase count against it requires parsing, and
         * null must be treated as absent because nothing here gives it a default.
         */
        private String limit;
        private String earning;
        private String backWuyou;
        private String scale;
        private String endTime;
        private String intro;
        private String problem;
        /**
         * The only nested object. getShareVo() hands back the held reference itself, not a copy.
         */
        private ActivityShareVo shareVo;

        public String getCode() {
            return code;
        }

        public String getZzbName() {
            return zzbName;
        }

        public String getZzbDesc() {
            return zzbDesc;
        }

        public String getZzbDays() {
            return zzbDays;
        }

        public String getPrice() {
            return price;
        }

        public String getAmount() {
            return amount;
        }

        public String getLimit() {
            return limit;
        }

        public String getEarning() {
            return earning;
        }

        public String getBackWuyou() {
            return backWuyou;
        }

        public String getScale() {
            return scale;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIntro() {
            return intro;
        }

        public String getProblem() {
            return problem;
        }

        public ActivityShareVo getShareVo() {
            return shareVo;
        }
    }
}
