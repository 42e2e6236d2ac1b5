/*
 * Reads ConfigApplication's stored area list when the view is inflated. getNames copies each
 * AreaPartinfo's name in list order, so wheel index i matches area i as long as that list is
 * unchanged afterwards.
 */
package com.galdeto.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.yuyue.AreaPartinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Single wheel over the destination areas the booking screen stored in the application
 * (setArealist). The wheel index is the index into that list.
 */
public class WheerAreaPicker extends OneWheelPicker {

    public WheerAreaPicker(Context context) {
        super(context);
    }

    public WheerAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<String>();
        // A null list gives no names and an empty wheel. The list is read only once, during
        // inflation.
        List<AreaPartinfo> areas = ConfigApplication.getInstanse().getArealist();
        if (areas != null) {
            for (AreaPartinfo area : areas) {
                names.add(area.getName());
            }
        }
        return names;
    }
}
