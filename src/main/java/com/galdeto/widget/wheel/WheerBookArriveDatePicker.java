/*
 * getNames copies ConfigApplication's arrival-time list into a new list at inflation, so wheel
 * index i matches entry i; a null list yields an empty wheel.
 */
package com.galdeto.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.galdeto.config.ConfigApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Single wheel over the arrival-time choices the booking screen stored in the application
 * (setArriveList), such as "12:00-18:00". The wheel index is the index into that list.
 */
public class WheerBookArriveDatePicker extends OneWheelPicker {

    public WheerBookArriveDatePicker(Context context) {
        super(context);
    }

    public WheerBookArriveDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ArrayList<String> getNames() {
        // Read once, when OneWheelPicker inflates; later changes to the stored list are not shown.
        List<String> times = ConfigApplication.getInstanse().getArriveList();
        return times == null ? new ArrayList<String>() : new ArrayList<String>(times);
    }
}
