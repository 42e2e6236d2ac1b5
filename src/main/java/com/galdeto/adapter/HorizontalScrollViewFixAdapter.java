/*
 * Feeds ResultMyHomeHolidaylist2 entities to the shared picture strip with the
 * activity_my_home_holiday_item layout. Each cell takes the entity's url as its picture and its
 * desc as its caption, the same mapping HorizontalScrollViewAdapter6 applies to
 * ResultMyHomeHolidaylist1.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist2;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Horizontal strip of the pictures of a fixed-term product: picture and description of each.
 */
public class HorizontalScrollViewFixAdapter extends PictureStripAdapter<ResultMyHomeHolidaylist2> {

    public HorizontalScrollViewFixAdapter(Activity context, ArrayList<ResultMyHomeHolidaylist2> list) {
        super(context, list, R.layout.activity_my_home_holiday_item);
    }

    @Override
    protected String getPicUrl(ResultMyHomeHolidaylist2 item) {
        return item.getUrl();
    }

    @Override
    protected String getText(ResultMyHomeHolidaylist2 item) {
        return item.getDesc();
    }
}
