/*
 * Envelope for a list of MyCouponEntity1 coupons. code and message have no getters, so only data
 * is read.
 */
package com.galdeto.entity.my.coupon;

import java.io.Serializable;
import java.util.List;

public class MyCouponEntity implements Serializable {
    private String code;
    private String message;
    private List<MyCouponEntity1> data;

    public List<MyCouponEntity1> getData() {
        return data;
    }
}
