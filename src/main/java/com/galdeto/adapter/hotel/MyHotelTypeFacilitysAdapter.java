/*
 * Binds HotelFacility items to FacilityTagsAdapter, which gets each group's label from getName and
 * its tag strings from getValues; the values list is handed over as the entity returns it.
 */
package com.galdeto.adapter.hotel;

import android.app.Activity;

import com.galdeto.entity.hotel.HotelFacility;

import java.util.ArrayList;
import java.util.List;

/**
 * Facility groups of a hotel: the group name and its facilities as tags.
 */
public class MyHotelTypeFacilitysAdapter extends FacilityTagsAdapter<HotelFacility> {

    public MyHotelTypeFacilitysAdapter(Activity context, ArrayList<HotelFacility> list) {
        super(context, list);
    }

    @Override
    protected Object getName(HotelFacility item) {
        return item.getName();
    }

    @Override
    protected List<String> getValues(HotelFacility item) {
        return item.getValues();
    }
}
