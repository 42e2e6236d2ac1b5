/*
 * Backs a horizontal strip of plain-string tags with its own BaseAdapter rather than
 * ListDataAdapter. getView inflates or reuses a tag cell, sizes it to a quarter of the screen
 * width, and styles it by comparing its position with selectedPosition. That field is changed only
 * through clearSelection, which does not call notifyDataSetChanged, so a new highlight shows only
 * when the cells are next drawn.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * Horizontal strip of text tags (a store's services, or the tabs of a product list), four across
 * the screen. The tag set by clearSelection is drawn highlighted; -1 means none.
 */
public class HorizontalScrollViewAdapter5 extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> mDatas;
    /**
     * Starts at -1, which no position equals, so every tag starts in the plain style.
     */
    private int selectedPosition = -1;

    public HorizontalScrollViewAdapter5(Activity context, ArrayList<String> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        mDatas = list != null ? list : new ArrayList<String>();
    }

    /**
     * Makes the tag at position the highlighted one, clearing the earlier highlight.
     */
    public void clearSelection(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_index_gallery_tag_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mText = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
            viewHolder.lytBg = (LinearLayout) convertView.findViewById(R.id.lytBg);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Recomputed on every call as a quarter of the current screen width, so 1080 px gives 270
        // px cells; the height follows the content.
        int width = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 4;
        viewHolder.lytBg.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
        // Both branches set the background and the text colour, so a recycled cell never keeps the
        // highlight of the position it showed before.
        if (position == selectedPosition) {
            viewHolder.mText.setBackgroundResource(R.drawable.shapes_fankui_tc_man);
            viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            viewHolder.mText.setBackgroundResource(R.drawable.shapes_fankui);
            viewHolder.mText.setTextColor(mContext.getResources().getColor(R.color.color_666));
        }
        viewHolder.mText.setText(mDatas.get(position));
        return convertView;
    }

    private class ViewHolder {
        private TextView mText;
        private LinearLayout lytBg;
    }
}
