/*
 * Adds nothing to OverseasListAdapter: the constructor forwards the activity and the tag list, so
 * all drawing and highlight logic lives in the superclass.
 */
package com.galdeto.ui.ProductAll.Staycation.listviewFragment;

import android.app.Activity;

import com.galdeto.adapter.OverseasListAdapter;
import com.galdeto.entity.product.ResultOverseasTag1;

import java.util.ArrayList;

/**
 * Tag list of the overseas screen. The tag whose id equals the chosen tag id is highlighted; with
 * no id, the tag at OverseasActivitys.mPosition is.
 */
public class MyAdapter extends OverseasListAdapter {

    public MyAdapter(Activity context, ArrayList<ResultOverseasTag1> list) {
        super(context, list);
    }
}
