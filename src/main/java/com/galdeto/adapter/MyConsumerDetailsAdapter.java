/*
 * Adds nothing to MyBillDetailAdapter: rows load each entry's image as the icon and show
 * description, name, time and amount the same way.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.product.bill.ResultBillListEntity2;

import java.util.ArrayList;

/**
 * Consumption entries of the holiday treasure: icon, description, name, time and amount.
 */
public class MyConsumerDetailsAdapter extends MyBillDetailAdapter {

    public MyConsumerDetailsAdapter(Activity context, ArrayList<ResultBillListEntity2> list) {
        super(context, list);
    }
}
