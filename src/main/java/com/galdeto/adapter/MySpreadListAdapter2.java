/*
 * Fills rows of the shared FlowEntryAdapter layout from promotion reward entries by overriding
 * only bind.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.View;

import com.galdeto.entity.my.MyGeneralizeListResult3;

import java.util.ArrayList;

/**
 * Promotion rewards of the holiday treasure: name, description, time and amount per entry.
 */
public class MySpreadListAdapter2 extends FlowEntryAdapter<MyGeneralizeListResult3> {

    public MySpreadListAdapter2(Activity context, ArrayList<MyGeneralizeListResult3> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, MyGeneralizeListResult3 item) {
        // The bill icon is hidden on every bind, so recycled rows never show one for these
        // entries.
        holder.ivBillIcon.setVisibility(View.GONE);
        // Description is passed before name, in the same order as the transfer-out list.
        holder.show(item.getDesc(), item.getName(), item.getTime(), item.getAmount());
    }
}
