package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.specialty.SearchSpecialty;

import java.util.ArrayList;

/**
 * Specialty products found by a search: picture, name, origin, price and unit.
 */
public class MySpecialtySearchAdapter extends MySpecialtyAdapter {

    public MySpecialtySearchAdapter(Activity context, ArrayList<SearchSpecialty> list) {
        super(context, list);
    }
}
