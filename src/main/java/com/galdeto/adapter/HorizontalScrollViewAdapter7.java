package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.entity.store.ResultSpecialRearchType2;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Horizontal strip of the specialty store's origin areas: picture and name of each.
 */
public class HorizontalScrollViewAdapter7 extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;
    private ArrayList<ResultSpecialRearchType2> mDatas;
    private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).showImageForEmptyUri(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public HorizontalScrollViewAdapter7(Activity context, ArrayList<ResultSpecialRearchType2> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list != null ? list : new ArrayList<ResultSpecialRearchType2>();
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
            convertView = mInflater.inflate(R.layout.activity_special_store, null);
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
        ResultSpecialRearchType2 item = mDatas.get(position);
        ImageLoader.getInstance().displayImage(item.getPicUrl(), viewHolder.mImg, mOptionsPro);
        viewHolder.mText.setText(item.getName());
        return convertView;
    }

    private class ViewHolder {
        private ImageView mImg;
        private TextView mText;
        private RelativeLayout lytShow;
    }
}
