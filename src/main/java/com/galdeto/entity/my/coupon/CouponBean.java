/*
 * Models a coupon reply grouped into tabs. The envelope holds a list of tab groups, and each group
 * holds its coupons. Callers walk getData(), then each group's getCoupons(), and read the coupon
 * strings. Only a group's choosed flag can change after the object is built.
 */
package com.galdeto.entity.my.coupon;

import java.io.Serializable;
import java.util.List;

public class CouponBean implements Serializable {
    /**
     * code and message have no getter, so only the tab list is exposed to callers.
     */
    private String code;
    private String message;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<CouponsBean> coupons;
        /**
         * The only mutable state in this tree. It stays false until setChoosed is called.
         */
        private boolean choosed;
        private String tabCode;
        private String tabName;

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public void setChoosed(boolean choosed) {
            this.choosed = choosed;
        }

        public String getTabCode() {
            return tabCode;
        }

        public String getTabName() {
            return tabName;
        }

        public static class CouponsBean implements Serializable {
            /**
             * Prices are kept as strings, so any comparison or sum needs parsing first.
             */
            private String price;
            private String discountPrice;
            private String name;
            private String desc;
            private String limitTime;
            private String picUrl;

            public String getPrice() {
                return price;
            }

            public String getDiscountPrice() {
                return discountPrice;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getLimitTime() {
                return limitTime;
            }

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
