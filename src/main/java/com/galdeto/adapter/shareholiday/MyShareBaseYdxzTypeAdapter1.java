/*
 * Passes the string list, the row layout activity_my_sharebase_type_item2 and that layout's text
 * view tvName to MyGridAdapterAdapter; nothing else is overridden.
 */
package com.galdeto.adapter.shareholiday;

import android.content.Context;

import com.galdeto.adapter.MyGridAdapterAdapter;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * The lines of one booking-notice policy of a share base.
 */
public class MyShareBaseYdxzTypeAdapter1 extends MyGridAdapterAdapter {

    public MyShareBaseYdxzTypeAdapter1(Context context, ArrayList<String> list) {
        super(context, list, R.layout.activity_my_sharebase_type_item2, R.id.tvName);
    }
}
