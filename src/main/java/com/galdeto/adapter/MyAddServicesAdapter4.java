/*
 * Adds nothing to MyAddServicesShowListAdapter beyond taking an Activity. Rows show the name, the
 * total with two decimals and the count over unit.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.yuyue.AddServiceEntity;

import java.util.ArrayList;

/**
 * Read-only price-detail rows for the add-on services being paid for: name, line total and count
 * per unit.
 */
public class MyAddServicesAdapter4 extends MyAddServicesShowListAdapter {

    public MyAddServicesAdapter4(Activity context, ArrayList<AddServiceEntity> list) {
        super(context, list);
    }
}
