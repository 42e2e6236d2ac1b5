/*
 * Feeds hot holiday-base entities to the shared picture strip using the
 * activity_my_home_holiday_item layout. Each cell takes the entity's main picture URL as its
 * picture and the entity's name as its caption.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.holidaybase.BaseHotEntity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Horizontal strip of hot holiday bases: picture and name of each.
 */
public class HorizontalScrollViewAdapter4 extends PictureStripAdapter<BaseHotEntity> {

    public HorizontalScrollViewAdapter4(Activity context, ArrayList<BaseHotEntity> list) {
        super(context, list, R.layout.activity_my_home_holiday_item);
    }

    @Override
    protected String getPicUrl(BaseHotEntity item) {
        return item.getMainPicUrl();
    }

    @Override
    protected String getText(BaseHotEntity item) {
        return item.getName();
    }
}
