/*
 * Binds RoomFacilityEntity items to FacilityTagsAdapter, with getName giving each group's label
 * and getValues its facility strings. Unlike the hotel variant, it accepts any Context rather than
 * only an Activity.
 */
package com.galdeto.adapter.hotel;

import android.content.Context;

import com.galdeto.entity.hotel.RoomFacilityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Facility groups of a room type: the group name and its facilities as tags.
 */
public class MyHouseTypeFacilitysAdapter extends FacilityTagsAdapter<RoomFacilityEntity> {

    public MyHouseTypeFacilitysAdapter(Context context, ArrayList<RoomFacilityEntity> list) {
        super(context, list);
    }

    @Override
    protected Object getName(RoomFacilityEntity item) {
        return item.getName();
    }

    @Override
    protected List<String> getValues(RoomFacilityEntity item) {
        return item.getValues();
    }
}
