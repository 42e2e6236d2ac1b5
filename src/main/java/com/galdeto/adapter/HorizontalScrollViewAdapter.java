package com.galdeto.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdeto.entity.home.ResultProGrp2Home1;
import com.galdeto.entity.store.ResultSpecialRearchType3;
import com.galdeto.utils.DisplayUtil;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Horizontal strip of pictures with a name under each: the product groups of the home page
 * (ResultProGrp2Home1) or the specialty categories of the store (ResultSpecialRearchType3).
 */
public class HorizontalScrollViewAdapter extends BaseAdapter {

    private Activity mContext;
    private LayoutInflater mInflater;
    private ArrayList<?> mDatas;
    private DisplayImageOptions mOptionsPro = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default).showImageForEmptyUri(R.drawable.home_pro_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public HorizontalScrollViewAdapter(Activity context, ArrayList<?> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = list != null ? list : new ArrayList<Object>();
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
            convertView = mInflater.inflate(R.layout.activity_index_gallery_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mImg = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            viewHolder.mText = (TextView) convertView.findViewById(R.id.id_index_gallery_item_text);
            viewHolder.lytShow = (RelativeLayout) convertView.findViewById(R.id.lytShow);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Five cells across the screen, 90dp high.
        int width = DisplayUtil.getDisplayMetrics(mContext).widthPixels / 5;
        viewHolder.lytShow.setLayoutParams(new RelativeLayout.LayoutParams(width, dipToPixels(90)));
        Object item = mDatas.get(position);
        String picUrl = null;
        String name = null;
        if (item instanceof ResultSpecialRearchType3) {
            picUrl = ((ResultSpecialRearchType3) item).getPicUrl();
            name = ((ResultSpecialRearchType3) item).getName();
        } else if (item instanceof ResultProGrp2Home1) {
            picUrl = ((ResultProGrp2Home1) item).getPicUrl();
            name = ((ResultProGrp2Home1) item).getName();
        }
        ImageLoader.getInstance().displayImage(picUrl, viewHolder.mImg, mOptionsPro);
        viewHolder.mText.setText(name);
        return convertView;
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                mContext.getResources().getDisplayMetrics());
    }

    private class ViewHolder {
        private ImageView mImg;
        private TextView mText;
        private RelativeLayout lytShow;
    }
}
