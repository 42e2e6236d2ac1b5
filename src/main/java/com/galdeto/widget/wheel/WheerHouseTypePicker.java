/*
 * getNames reads ConfigApplication's stored house types when the view is inflated and copies each
 * house name in list order, so wheel index i maps back to house type i.
 */
package com.galdeto.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.galdeto.config.ConfigApplication;
import com.galdeto.entity.holidaybase.ResultBaseHouseTypeEntity1;

import java.util.ArrayList;
import java.util.List;

/**
 * Single wheel over the house types the booking screen stored in the application
 * (setHousetypelist). The wheel index is the index into that list.
 */
public class WheerHouseTypePicker extends OneWheelPicker {

    public WheerHouseTypePicker(Context context) {
        super(context);
    }

    public WheerHouseTypePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ArrayList<String> getNames() {
        ArrayList<String> names = new ArrayList<String>();
        List<ResultBaseHouseTypeEntity1> houses = ConfigApplication.getInstanse().getHousetypelist();
        // A null list leaves the wheel empty, and the list is not read again after inflation.
        if (houses != null) {
            for (ResultBaseHouseTypeEntity1 house : houses) {
                // Names are added as returned; duplicate names still map to their own index.
                names.add(house.getHouseName());
            }
        }
        return names;
    }
}
