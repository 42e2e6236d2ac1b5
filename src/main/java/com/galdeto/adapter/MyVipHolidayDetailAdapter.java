/*
 * Reuses MyClubCardDetailAdapter unchanged for ResultMyUserCardDetailEntity1 items; every row
 * comes from the superclass.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.my.ResultMyUserCardDetailEntity1;

import java.util.ArrayList;

/**
 * Stays booked with a VIP holiday card: base, house and dates of each.
 */
public class MyVipHolidayDetailAdapter extends MyClubCardDetailAdapter {

    public MyVipHolidayDetailAdapter(Activity context, ArrayList<ResultMyUserCardDetailEntity1> list) {
        super(context, list);
    }
}
