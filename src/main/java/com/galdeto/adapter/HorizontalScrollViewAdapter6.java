/*
 * Feeds holiday-treasure list entities to the shared picture strip with the
 * activity_my_home_holiday_item layout. Each cell shows the entity's url as its picture and its
 * desc as its caption. HorizontalScrollViewLiveDjbAdapter reuses this mapping unchanged.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Horizontal strip of the holiday treasure's products: picture and description of each.
 */
public class HorizontalScrollViewAdapter6 extends PictureStripAdapter<ResultMyHomeHolidaylist1> {

    public HorizontalScrollViewAdapter6(Activity context, ArrayList<ResultMyHomeHolidaylist1> list) {
        super(context, list, R.layout.activity_my_home_holiday_item);
    }

    @Override
    protected String getPicUrl(ResultMyHomeHolidaylist1 item) {
        return item.getUrl();
    }

    @Override
    protected String getText(ResultMyHomeHolidaylist1 item) {
        return item.getDesc();
    }
}
