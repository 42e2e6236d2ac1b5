/*
 * Reuses AddBankCardActivityAdapter for ResultMyLimitedExpenseListEntity2 items without adding
 * anything, so all row creation and binding come from the superclass.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.product.HolidayTreasure.ResultMyLimitedExpenseListEntity2;

import java.util.ArrayList;

/**
 * Consumption flow of a fixed-term product: name, description, time and amount per entry.
 */
public class MyLimitedExpenseListAdapter extends AddBankCardActivityAdapter {

    public MyLimitedExpenseListAdapter(Activity context, ArrayList<ResultMyLimitedExpenseListEntity2> list) {
        super(context, list);
    }
}
