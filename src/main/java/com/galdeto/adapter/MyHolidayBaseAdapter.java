/*
 * Lists holiday bases, one BaseEntity per row, each showing a main image plus its name, detailed
 * address and tags. The image is loaded through Universal Image Loader and every text is set with
 * Utils.setTextView. Rows are recycled through a ViewHolder kept in each view's tag, and change
 * replaces the list and redraws.
 */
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.dao.BaseEntityDao;
import com.galdeto.entity.home.BaseEntity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyHolidayBaseAdapter extends BaseAdapter {
    ArrayList<BaseEntity> list;
    LayoutInflater myInflater;
    private Activity context;
    int lastTypeCode = 0;
    private BaseEntityDao baseEntityDao;

    public MyHolidayBaseAdapter(Activity context, ArrayList<BaseEntity> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Null is turned into an empty list, so the adapter then shows no rows instead of failing. A
     * non-null list is kept as the caller's own object.
     */
    public void setlist(ArrayList<BaseEntity> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<BaseEntity>();
    }

    /**
     * Goes through setlist, so passing null clears the rows, then asks attached views to redraw.
     */
    public void change(ArrayList<BaseEntity> list) {
        this.setlist(list);
        // 数据有变化时，自动刷新View
        this.notifyDataSetChanged();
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
        final ViewHolder holder;
        // Only a missing convertView is inflated; a reused one returns its ViewHolder from the
        // tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.fragment_holidaybase_list_item, null);
            holder = new ViewHolder();
            //图片
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            //收藏按钮
            holder.rltCollect = (RelativeLayout) convertView.findViewById(R.id.rltCollect);
            //无收藏按钮
            holder.rltNoCollect = (RelativeLayout) convertView.findViewById(R.id.rltNoCollect);
            holder.tvCollect = (TextView) convertView.findViewById(R.id.tvCollect);
            //预约按钮
            holder.rltBook = (RelativeLayout) convertView.findViewById(R.id.rltBook);
            //基地名称
            holder.tvBaseName = (TextView) convertView
                    .findViewById(R.id.tvBaseName);
            //详细地址
            holder.tvAddressDetail = (TextView) convertView
                    .findViewById(R.id.tvAddressDetail);
            //特点标签
            holder.tvTags = (TextView) convertView
                    .findViewById(R.id.tvTags);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BaseEntity entity = list.get(position);
        // When Utils.isNull reports the entity, nothing in the row is rebound, so a recycled view
        // keeps what it showed before.
        if (!Utils.isNull(entity)) {
            // With mOptions, the stub image shows while loading and also for an empty URL, and
            // results are cached in memory and on disk.
            ImageLoader.getInstance().displayImage(entity.getMainUrl(), holder.ivPic,
                    mOptions);
            Utils.setTextView(holder.tvBaseName, entity.getName(), null, null);
            Utils.setTextView(holder.tvAddressDetail, entity.getAddrDetail(), null, null);
            // Tags fall back to an empty string instead of being skipped, so a recycled row does
            // not keep the previous entity's tags.
            if (!Utils.isNull(entity.getTags()))
                Utils.setTextView(holder.tvTags, entity.getTags(), null, null);
            else {
                Utils.setTextView(holder.tvTags, "", null, null);
            }
        }


        return convertView;
    }

    class ViewHolder {
        private ImageView ivPic;
        private TextView tvBaseName;
        private TextView tvAddressDetail;
        private TextView tvTags;
        private RelativeLayout rltCollect;

        private RelativeLayout rltNoCollect;
        private RelativeLayout rltBook;
        private TextView tvCollect;
        private TextView tvPrice;

    }

    /**
     * Built as an instance field, before the constructor body runs, so it is ready for the first
     * getView; EXIF orientation is taken into account when decoding.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build();

    private int dipToPixels(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, context.getResources().getDisplayMetrics());
    }
}
