/*
 * Fills rows of the shared FlowEntryAdapter layout from transfer-out entries by overriding only
 * bind, which gets a row holder and one entry.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;

import com.galdeto.entity.product.HolidayTreasure.ResultFragmentTurnOutListentity2;

import java.util.ArrayList;

/**
 * Transfer-out flow of fixed-term products: name, description, time and amount per entry.
 */
public class MyFragmentTurnOutAdapter extends FlowEntryAdapter<ResultFragmentTurnOutListentity2> {

    public MyFragmentTurnOutAdapter(Activity context, ArrayList<ResultFragmentTurnOutListentity2> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ResultFragmentTurnOutListentity2 item) {
        // The bill icon is hidden on every bind, so a recycled row never shows one for these
        // entries.
        holder.ivBillIcon.setVisibility(View.GONE);
        // Description is passed before name in show's argument order; swapping them would swap
        // which text goes to which view.
        holder.show(item.getDesc(), item.getName(), item.getTime(), item.getAmount());
    }
}
