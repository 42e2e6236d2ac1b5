package com.galdeto.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.galdeto.config.ConfigApplication;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Single wheel over the arrival-time choices the booking screen stored in the application
 * (setArriveList), such as "12:00-18:00". The wheel index is the index into that list.
 */
public class WheerBookArriveDatePicker extends LinearLayout {

    public ScrollerNumberPicker yearPicker;

    public WheerBookArriveDatePicker(Context context) {
        super(context);
    }

    public WheerBookArriveDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.city_picker_one, this);
        yearPicker = (ScrollerNumberPicker) findViewById(R.id.area);
        List<String> times = ConfigApplication.getInstanse().getArriveList();
        yearPicker.setData(times == null ? new ArrayList<String>() : new ArrayList<String>(times));
        yearPicker.setDefault(0);
    }
}
