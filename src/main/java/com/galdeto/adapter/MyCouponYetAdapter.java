/*
 * Only fixes MyCouponOkAdapter's mark to 已使用, which switches every row to the greyed, marked
 * style.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.my.coupon.MyCouponOkEntity1;

import java.util.ArrayList;

/**
 * The user's used coupons, greyed: amount, name and validity, marked 已使用.
 */
public class MyCouponYetAdapter extends MyCouponOkAdapter {

    public MyCouponYetAdapter(Activity context, ArrayList<MyCouponOkEntity1> list) {
        super(context, list, "已使用");
    }
}
