/*
 * Setup happens only in onFinishInflate: it adds city_picker_one as children, finds the wheel and
 * fills it from getNames. A picker created in code and never inflated therefore has no wheel.
 */
package com.galdeto.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Single wheel (city_picker_one) over the names a subclass gives, starting at the first. The wheel
 * index is the index into those names.
 */
abstract class OneWheelPicker extends LinearLayout {

    public ScrollerNumberPicker yearPicker;

    OneWheelPicker(Context context) {
        super(context);
    }

    OneWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called once, during inflation. An empty list leaves an empty wheel, because setDefault(0)
     * then ignores the index.
     */
    protected abstract ArrayList<String> getNames();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker_one, this);
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.area);
        // setData copies the list, so later changes to the returned list never reach the wheel.
        yearPicker.setData(getNames());
        yearPicker.setDefault(0);
    }
}
