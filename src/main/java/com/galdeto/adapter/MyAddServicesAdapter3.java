/*
 * Adds nothing to MyAddServicesShowListAdapter: each service gets the same row layout with its
 * name, its total to two decimals and its count over unit.
 */
package com.galdeto.adapter;

import android.content.Context;

import com.galdeto.entity.yuyue.AddServiceEntity;

import java.util.ArrayList;

/**
 * Read-only price-detail rows for the add-on services chosen on a booking: name, line total and
 * count per unit.
 */
public class MyAddServicesAdapter3 extends MyAddServicesShowListAdapter {

    public MyAddServicesAdapter3(Context context, ArrayList<AddServiceEntity> list) {
        super(context, list);
    }
}
