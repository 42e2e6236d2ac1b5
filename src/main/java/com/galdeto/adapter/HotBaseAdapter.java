package com.galdeto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeto.entity.holidaybase.BaseHotEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Hot holiday bases listed on a campaign page: picture and name.
 */
public class HotBaseAdapter extends BaseAdapter {

    private LayoutInflater myInflater;
    private ArrayList<BaseHotEntity> list;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).showImageForEmptyUri(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public HotBaseAdapter(Activity context, ArrayList<BaseHotEntity> list) {
        myInflater = LayoutInflater.from(context);
        setlist(list);
    }

    private void setlist(ArrayList<BaseHotEntity> list) {
        this.list = list != null ? list : new ArrayList<BaseHotEntity>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_hot_base_item, null);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BaseHotEntity item = list.get(position);
        ImageLoader.getInstance().displayImage(item.getMainPicUrl(), holder.ivPic, mOptions);
        Utils.setTextView(holder.tvName, item.getName(), null, null);
        return convertView;
    }

    class ViewHolder {
        ImageView ivPic;
        TextView tvName;
    }
}
