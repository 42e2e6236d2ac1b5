/*
 * Shows booking rule strings one per row. Its only work is giving MyGridAdapterAdapter the row
 * layout activity_hotel_rule_item and that layout's text view tvName.
 */
package com.galdeto.adapter.hotel;

import android.app.Activity;

import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Booking rules of a hotel, one line of text per row.
 */
public class MyHotelTypeFacilitysRulesAdapter extends MyGridAdapterAdapter {

    public MyHotelTypeFacilitysRulesAdapter(Activity context, ArrayList<String> list) {
        super(context, list, R.layout.activity_hotel_rule_item, R.id.tvName);
    }
}
