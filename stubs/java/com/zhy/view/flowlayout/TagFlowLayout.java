// Stand-in for zhy FlowLayout (com.zhy.view.flowlayout), which no registry serves: only what this app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout whose children come from a TagAdapter. Tapping a tag toggles its selection (shown
 * through the view's selected state), reports the selected positions to the OnSelectListener and
 * then reports the tap to the OnTagClickListener. A flow made not clickable passes taps on its
 * tags through to its parent.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter adapter;
    private final Set<Integer> selectedPositions = new HashSet<Integer>();
    private boolean tagsClickable = true;
    private OnTagClickListener onTagClickListener;
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        selectedPositions.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            if (tagView.getParent() instanceof ViewGroup) {
                ((ViewGroup) tagView.getParent()).removeView(tagView);
            }
            final int position = i;
            tagView.setOnClickListener(v -> onTagTapped(v, position));
            tagView.setClickable(tagsClickable);
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        tagsClickable = clickable;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClickable(clickable);
        }
    }

    private void onTagTapped(View tagView, int position) {
        if (!tagsClickable || adapter == null) {
            return;
        }
        if (!selectedPositions.remove(position)) {
            selectedPositions.add(position);
        }
        tagView.setSelected(selectedPositions.contains(position));
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<Integer>(selectedPositions));
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(tagView, position, this);
        }
    }
}
