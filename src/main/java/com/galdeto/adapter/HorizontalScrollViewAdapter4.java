package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.entity.holidaybase.BaseHotEntity;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Horizontal strip of hot holiday bases: picture and name of each.
 */
public class HorizontalScrollViewAdapter4 extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;
    private ArrayList<BaseHotEntity> mDatas;
    private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).showImageForEmptyUri(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public HorizontalScrollViewAdapter4(Activity context, ArrayList<BaseHotEntity> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list != null ? list : new ArrayList<BaseHotEntity>();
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
            convertView = mInflater.inflate(R.layout.activity_my_home_holiday_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.mText = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
            viewHolder.lytShow = (RelativeLayout) convertView.findViewById(R.id.lytShow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Square cells, four across the screen.
        int width = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 4;
        viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
        BaseHotEntity item = mDatas.get(position);
        ImageLoader.getInstance().displayImage(item.getMainPicUrl(), viewHolder.mImg, mOptionsPro);
        viewHolder.mText.setText(item.getName());
        return convertView;
    }

    private class ViewHolder {
        private ImageView mImg;
        private TextView mText;
        private RelativeLayout lytShow;
    }
}
