/*
 * Carries the details of one zzb holding under data: name, days, earning, unit price, count,
 * total, and a start and invalid date. Every value is a String and nothing here assigns or checks
 * them, so callers must parse numbers and dates and handle null.
 */
package com.galdeto.entity.product.zhizunbao;

public class ResultMyZhiZunBaoDetailsEntity {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String zzbName;
        private String zzbDays;
        private String earning;
        private String price;
        private String num;
        private String totalAmount;
        /**
         * Both dates arrive as raw text; no format is enforced here.
         */
        private String startDate;
        private String invalidDate;

        public String getZzbName() {
            return zzbName;
        }

        public String getZzbDays() {
            return zzbDays;
        }

        public String getEarning() {
            return earning;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getInvalidDate() {
            return invalidDate;
        }
    }
}
