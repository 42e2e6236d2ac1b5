package com.galdeto.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single wheel over the house types the booking screen stored in the application
 * (setHousetypelist). The wheel index is the index into that list.
 */
public class WheerHouseTypePicker extends LinearLayout {

    public ScrollerNumberPicker yearPicker;

    public WheerHouseTypePicker(Context context) {
        super(context);
    }

    public WheerHouseTypePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker_one, this);
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.area);
        ArrayList<String> names = new ArrayList<String>();
        List<ResultBaseHouseTypeEntity1> houses = ConfigApplication.getInstanse().getHousetypelist();
        if (houses != null) {
            for (ResultBaseHouseTypeEntity1 house : houses) {
                names.add(house.getHouseName());
            }
        }
        yearPicker.setData(names);
        yearPicker.setDefault(0);
    }
}
