/*
 * Maps hot holiday-base entities onto PicNameAdapter's picture-and-name row, using the
 * activity_hot_base_item layout, its ivPic and tvName views and the home_base_default drawable.
 * The picture comes from the entity's main picture URL and the text from its name.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.holidaybase.BaseHotEntity;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Hot holiday bases listed on a campaign page: picture and name.
 */
public class HotBaseAdapter extends PicNameAdapter<BaseHotEntity> {

    public HotBaseAdapter(Activity context, ArrayList<BaseHotEntity> list) {
        super(context, list, R.layout.activity_hot_base_item,
                R.id.ivPic, R.id.tvName, R.drawable.home_base_default);
    }

    @Override
    protected String getPicUrl(BaseHotEntity item) {
        return item.getMainPicUrl();
    }

    @Override
    protected Object getName(BaseHotEntity item) {
        return item.getName();
    }
}
