/*
 * initDatas fills the container from getContainer, ties each item's tap to mOnClickListener with
 * its position, then resets to the start and reports item 0. onScrollChanged then finds the first
 * child whose right edge passes the scroll offset and hands its index to notifyCurrent.
 * notifyCurrent calls the listener only when that index differs from mCurrentIndex. The container
 * is found or created once, lazily, and every later call reuses it.
 */
package com.galdeto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal strip that shows every item view of an adapter side by side. It reports a tap on an
 * item with the item's position, and reports the first visible item whenever scrolling brings a
 * different one to the left edge (and once after the data is set).
 * <p>
 * The items go into the strip's LinearLayout child when the layout gives one, otherwise into a
 * horizontal LinearLayout of its own.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    /**
     * Called when a different item becomes the first visible one.
     */
    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    /**
     * Called when an item is tapped.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private LinearLayout mContainer;
    /**
     * -1 means nothing has been reported yet, so the first notifyCurrent after new data always
     * fires.
     */
    private int mCurrentIndex = -1;
    private CurrentImageChangeListener mListener;
    private OnItemClickListener mOnClickListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    /**
     * Replaces the shown items with one view per adapter item.
     */
    public void initDatas(Adapter adapter) {
        LinearLayout container = getContainer();
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView means every item view is made fresh and none is recycled.
            View item = adapter.getView(i, null, container);
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v, position);
                    }
                }
            });
            container.addView(item);
        }
        scrollTo(0, 0);
        // Resetting before notifyCurrent(0) makes new data report item 0 even when item 0 was
        // already current.
        mCurrentIndex = -1;
        notifyCurrent(0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Nothing can be reported before initDatas has found or created the container.
        if (mContainer == null) {
            return;
        }
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            // The first child whose right edge lies past the offset l is the leftmost one still
            // partly in view. For example, with 100 px items and l = 250, child 2 (right edge 300)
            // is chosen.
            if (mContainer.getChildAt(i).getRight() > l) {
                notifyCurrent(i);
                return;
            }
        }
    }

    private void notifyCurrent(int index) {
        // Skips indexes past the last child, which covers notifyCurrent(0) on an empty adapter,
        // and repeats of the current index.
        if (mContainer == null || index >= mContainer.getChildCount() || index == mCurrentIndex) {
            return;
        }
        mCurrentIndex = index;
        if (mListener != null) {
            mListener.onCurrentImgChanged(index, mContainer.getChildAt(index));
        }
    }

    private LinearLayout getContainer() {
        if (mContainer == null) {
            // A LinearLayout given by the layout is reused as it is, keeping its own orientation.
            if (getChildCount() > 0 && getChildAt(0) instanceof LinearLayout) {
                mContainer = (LinearLayout) getChildAt(0);
            } else {
                mContainer = new LinearLayout(getContext());
                mContainer.setOrientation(LinearLayout.HORIZONTAL);
                // Any other children are removed first, since a HorizontalScrollView holds a
                // single child.
                removeAllViews();
                addView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return mContainer;
    }
}
