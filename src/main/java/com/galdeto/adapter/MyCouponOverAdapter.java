/*
 * Only fixes MyCouponOkAdapter's mark to 已过期, which switches every row to the greyed, marked
 * style.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.my.coupon.MyCouponOkEntity1;

import java.util.ArrayList;

/**
 * The user's expired coupons, greyed: amount, name and validity, marked 已过期.
 */
public class MyCouponOverAdapter extends MyCouponOkAdapter {

    public MyCouponOverAdapter(Activity context, ArrayList<MyCouponOkEntity1> list) {
        super(context, list, "已过期");
    }
}
