// Stand-in for QMUI Android (com.qmuiteam.qmui), which no registry serves: only what this app calls.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * A popup list shown next to an anchor view: above it when the preferred direction is
 * DIRECTION_TOP and there is room, otherwise below it.
 */
public class QMUIListPopup extends PopupWindow {

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;

    private final Context context;
    private final BaseAdapter adapter;
    private int preferredDirection;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.adapter = adapter;
        this.preferredDirection = direction;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        setContentView(listView);
        setWidth(width);
        int contentHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            contentHeight += item.getMeasuredHeight();
        }
        setHeight(Math.min(maxHeight, contentHeight));
    }

    /** The popup appears without animation whatever the style asked for. */
    public void setAnimStyle(int animStyle) {
    }

    public void setPreferredDirection(int direction) {
        preferredDirection = direction;
    }

    public void show(View anchor) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        if (preferredDirection == DIRECTION_TOP && location[1] >= getHeight()) {
            showAsDropDown(anchor, 0, -(anchor.getHeight() + getHeight()));
        } else {
            showAsDropDown(anchor);
        }
    }
}
