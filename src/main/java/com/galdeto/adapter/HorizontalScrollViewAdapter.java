/*
 * Supplies the picture URL, caption and cell size for a horizontal picture strip whose list may
 * hold either of two entity kinds. PictureStripAdapter receives the list and the layout, and these
 * overrides supply the per-item values.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.galdeto.entity.home.ResultProGrp2Home1;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Horizontal strip of pictures with a name under each: the product groups of the home page
 * (ResultProGrp2Home1) or the specialty categories of the store (ResultSpecialRearchType3).
 */
public class HorizontalScrollViewAdapter extends PictureStripAdapter<Object> {

    /**
     * The list is typed ArrayList<?> so either entity list can be passed; every element is then
     * read as Object and sorted by instanceof.
     */
    @SuppressWarnings("unchecked")
    public HorizontalScrollViewAdapter(Activity context, ArrayList<?> list) {
        super(context, (ArrayList<Object>) list, R.layout.activity_index_gallery_item);
    }

    /** Five cells across the screen, 90dp high. */
    @Override
    protected RelativeLayout.LayoutParams getCellParams() {
        // The width is a fifth of the screen in pixels, so a 1080 px screen gives 216 px cells;
        // 90dp at density 3.0 gives a height of 270 px.
        int width = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 5;
        return new RelativeLayout.LayoutParams(width, dipToPixels(90));
    }

    @Override
    protected String getPicUrl(Object item) {
        // Items of any other type, and null items, give null for both the picture URL and the
        // caption.
        if (item instanceof ResultSpecialRearchType3) {
            return ((ResultSpecialRearchType3) item).getPicUrl();
        } else if (item instanceof ResultProGrp2Home1) {
            return ((ResultProGrp2Home1) item).getPicUrl();
        }
        return null;
    }

    @Override
    protected String getText(Object item) {
        if (item instanceof ResultSpecialRearchType3) {
            return ((ResultSpecialRearchType3) item).getName();
        } else if (item instanceof ResultProGrp2Home1) {
            return ((ResultProGrp2Home1) item).getName();
        }
        return null;
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                mContext.getResources().getDisplayMetrics());
    }
}
