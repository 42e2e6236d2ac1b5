/*
 * Read-only coupon record. Every field is a string with only a getter, so its values cannot be
 * changed through this class once it is filled.
 */
package com.galdeto.entity.my.coupon;

import java.io.Serializable;

public class MyCouponEntity1 implements Serializable {
    private String desc;
    private String limitTime;
    private String price;
    private String name;
    private String picUrl;
    private String discountPrice;
    /**
     * userCouponId is carried in addition to the display fields that CouponBean's coupons also
     * have.
     */
    private String userCouponId;

    public String getDesc() {
        return desc;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getUserCouponId() {
        return userCouponId;
    }
}
