/*
 * Envelope whose data is a single MyNewCouponEntity1 object rather than a list. Only data has a
 * getter.
 */
package com.galdeto.entity.my.coupon;

import java.io.Serializable;

public class MyNewCouponEntity implements Serializable {
    private String code;
    private String message;
    private MyNewCouponEntity1 data;

    public MyNewCouponEntity1 getData() {
        return data;
    }
}
