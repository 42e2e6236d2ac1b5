/*
 * Adds nothing to HorizontalScrollViewAdapter6: the same layout applies, with the picture from url
 * and the caption from desc, and the constructor only passes its arguments up.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.product.HolidayTreasure.ResultMyHomeHolidaylist1;

import java.util.ArrayList;

/**
 * Horizontal strip of the live holiday treasure's rights: picture and description of each.
 */
public class HorizontalScrollViewLiveDjbAdapter extends HorizontalScrollViewAdapter6 {

    public HorizontalScrollViewLiveDjbAdapter(Activity context, ArrayList<ResultMyHomeHolidaylist1> list) {
        super(context, list);
    }
}
