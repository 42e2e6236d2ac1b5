/*
 * Reuses MyAddServicesAdapter2 unchanged for AddServiceEntity items; all row binding comes from
 * the superclass.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.yuyue.AddServiceEntity;

import java.util.ArrayList;

/**
 * Add-on services offered with a season-travel room type: name and unit price.
 */
public class SeasonAddServiceAdapter extends MyAddServicesAdapter2 {

    public SeasonAddServiceAdapter(Activity context, ArrayList<AddServiceEntity> list) {
        super(context, list);
    }
}
