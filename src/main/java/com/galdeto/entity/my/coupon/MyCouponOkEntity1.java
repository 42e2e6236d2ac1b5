/*
 * Read-only coupon record listed by ResultMyCouponOkEntity. All five string fields have getters
 * and none has a setter.
 */
package com.galdeto.entity.my.coupon;

import java.io.Serializable;

public class MyCouponOkEntity1 implements Serializable {
    private String id;
    /**
     * price is a string, so numeric use needs parsing.
     */
    private String price;
    private String name;
    private String limitTime;
    private String desc;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getLimitTime() {
        return limitTime;
    }

    public String getDesc() {
        return desc;
    }
}
