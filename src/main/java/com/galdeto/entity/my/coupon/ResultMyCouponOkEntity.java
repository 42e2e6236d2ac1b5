/*
 * Envelope holding a list of MyCouponOkEntity1 records. code and message are stored but not
 * exposed.
 */
package com.galdeto.entity.my.coupon;

import java.io.Serializable;
import java.util.List;

public class ResultMyCouponOkEntity implements Serializable {
    private String code;
    private String message;
    private List<MyCouponOkEntity1> data;

    public List<MyCouponOkEntity1> getData() {
        return data;
    }
}
