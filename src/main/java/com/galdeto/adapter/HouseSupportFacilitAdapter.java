/*
 * Maps house-type facility entities onto PicNameAdapter's picture-and-name row, using the
 * activity_booking_room_facility_item layout with its gallery image and text views and the
 * home_pro_default drawable. The picture comes from getpicUrl and the caption from getName.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.holidaybase.base.FacilityEntity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Supporting facilities of a house type: icon and name.
 */
public class HouseSupportFacilitAdapter extends PicNameAdapter<FacilityEntity> {

    public HouseSupportFacilitAdapter(Activity context, ArrayList<FacilityEntity> list) {
        super(context, list, R.layout.activity_booking_room_facility_item,
                R.id.id_index_gallery_item_image, R.id.id_index_gallery_item_text, R.drawable.home_pro_default);
    }

    @Override
    protected String getPicUrl(FacilityEntity item) {
        return item.getpicUrl();
    }

    @Override
    protected Object getName(FacilityEntity item) {
        return item.getName();
    }
}
