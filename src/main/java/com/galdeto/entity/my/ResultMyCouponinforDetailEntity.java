/*
 * Response envelope whose payload reuses MyCouponEntity1 from the coupon package instead of a type
 * of its own.
 */
package com.galdeto.entity.my;

import com.galdeto.entity.my.coupon.MyCouponEntity1;

import java.io.Serializable;

public class ResultMyCouponinforDetailEntity implements Serializable {
    private String code;
    private String message;
    private MyCouponEntity1 data;

    public MyCouponEntity1 getData() {
        return data;
    }
}
