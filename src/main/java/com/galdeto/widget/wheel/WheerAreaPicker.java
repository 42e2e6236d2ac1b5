package com.galdeto.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.yuyue.AreaPartinfo;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single wheel over the destination areas the booking screen stored in the application
 * (setArealist). The wheel index is the index into that list.
 */
public class WheerAreaPicker extends LinearLayout {

    public ScrollerNumberPicker yearPicker;

    public WheerAreaPicker(Context context) {
        super(context);
    }

    public WheerAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker_one, this);
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.area);
        ArrayList<String> names = new ArrayList<String>();
        List<AreaPartinfo> areas = ConfigApplication.getInstanse().getArealist();
        if (areas != null) {
            for (AreaPartinfo area : areas) {
                names.add(area.getName());
            }
        }
        yearPicker.setData(names);
        yearPicker.setDefault(0);
    }
}
