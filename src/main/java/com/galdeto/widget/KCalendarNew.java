/*
 * Adds nothing to KCalendar. Both constructors pass straight through, so the layout, state and
 * listeners all come from KCalendar.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Month calendar for the date screens of tickets and routes; see {@link KCalendar}.
 */
public class KCalendarNew extends KCalendar {

    public KCalendarNew(Context context) {
        super(context);
    }

    public KCalendarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
