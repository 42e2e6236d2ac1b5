/*
 * Fills rows of the shared flow-entry layout from limited-expense entries; FlowEntryAdapter
 * inflates or reuses each row and then calls bind with the entry at that position.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;

import com.galdeto.entity.product.HolidayTreasure.ResultMyLimitedExpenseListEntity2;

import java.util.ArrayList;

/**
 * Consumption flow entries listed on the bank-card screen: name, description, time and amount.
 */
public class AddBankCardActivityAdapter extends FlowEntryAdapter<ResultMyLimitedExpenseListEntity2> {

    public AddBankCardActivityAdapter(Activity context, ArrayList<ResultMyLimitedExpenseListEntity2> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ResultMyLimitedExpenseListEntity2 item) {
        // No picture is loaded for these entries, so the icon view is set GONE rather than left
        // showing whatever the layout holds.
        holder.ivBillIcon.setVisibility(View.GONE);
        holder.show(item.getDesc(), item.getName(), item.getTime(), item.getAmount());
    }
}
