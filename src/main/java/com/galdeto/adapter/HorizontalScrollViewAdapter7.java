/*
 * Feeds specialty-store origin-area entities to the shared picture strip, using the
 * activity_special_store layout instead of the holiday item layout the other strips use. Each cell
 * takes the entity's picture URL and its name.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Horizontal strip of the specialty store's origin areas: picture and name of each.
 */
public class HorizontalScrollViewAdapter7 extends PictureStripAdapter<ResultSpecialRearchType2> {

    public HorizontalScrollViewAdapter7(Activity context, ArrayList<ResultSpecialRearchType2> list) {
        super(context, list, R.layout.activity_special_store);
    }

    @Override
    protected String getPicUrl(ResultSpecialRearchType2 item) {
        return item.getPicUrl();
    }

    @Override
    protected String getText(ResultSpecialRearchType2 item) {
        return item.getName();
    }
}
