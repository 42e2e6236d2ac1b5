/*
 * Supplies the rows of a list shown by ExperienceListActivity, one row per ExperienceEntity, each
 * with a picture, price, title, features, bed description and guest count. The constructor and
 * change both go through setlist, so the adapter always holds a non-null list, and change then
 * asks the attached list view to redraw. getView inflates a row only when no recycled view is
 * passed, keeps its widgets in a ViewHolder stored as the view's tag, and rebinds every field on
 * each call. Tapping a row's buy area calls the owning activity's jumpToDetail with that item's
 * code.
 */
package com.galdeto.adapter;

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
import com.galdeto.entity.Experience.ExperienceEntity;
import com.galdeto.ui.ProductAll.HolidayExperience.ExperienceListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyExperienceAdapter extends BaseAdapter {
    ArrayList<ExperienceEntity> list;
    private ExperienceListActivity context;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    /**
     * Shared image options: the default drawable stands in while a picture loads and when its URL
     * is empty, and images are cached in memory and on disk with EXIF orientation applied.
     */
    private DisplayImageOptions mOptions;

    public MyExperienceAdapter(ExperienceListActivity context, ArrayList<ExperienceEntity> list) {
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.home_base_default).build();
        this.context = context;
        setlist(list);
        this.myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes a new empty list, so getCount returns 0 instead of throwing; a
     * non-null list is kept by reference, so the caller's later edits to it show after the next
     * notifyDataSetChanged.
     */
    public void setlist(ArrayList<ExperienceEntity> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ExperienceEntity>();
        }
    }

    public void change(ArrayList<ExperienceEntity> list) {
        setlist(list);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int num) {
        return list.get(num);
    }

    public long getItemId(int num) {
        return num;
    }

    /**
     * The position is final because the click listener below captures it; the listener looks the
     * item up when tapped, so after change it reads whatever now sits at that index.
     */
    public View getView(final int position, View view, ViewGroup group) {
        ViewHolder viewHolder = null;
        if (view == null) {
            view = myInflater.inflate(R.layout.fragment_experienc_list_item, null);
            viewHolder = new ViewHolder();
            // 控件
            viewHolder.rltBuy = ((RelativeLayout) view.findViewById(R.id.rltBuy));
            viewHolder.ivPic = (ImageView) view.findViewById(R.id.ivPic);
            viewHolder.tvArea = (TextView) view.findViewById(R.id.tvArea);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tvName);
            viewHolder.tvProInfo = (TextView) view.findViewById(R.id.tvProInfo);
            viewHolder.tvRoomInfo = (TextView) view.findViewById(R.id.tvRoomInfo);
            viewHolder.tvPriceInt = (TextView) view.findViewById(R.id.tvPriceInt);
            viewHolder.tvPriceDouble = (TextView) view.findViewById(R.id.tvPriceDouble);
            view.setTag(viewHolder);
            viewHolder.tvRoomx = (TextView) view.findViewById(R.id.tvRoomx);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 赋值
        ExperienceEntity entity = list.get(position);
        if (!Utils.isNull(entity)) {

            ImageLoader.getInstance().displayImage(entity.getMainUrl(), viewHolder.ivPic, mOptions);
            // 价格
            Utils.setTextView(viewHolder.tvPriceDouble, entity.getMoneyPrice(), null, null);
            // 标题
            if (!Utils.isNull(entity.getAreaName())) {
                System.out.println("安徽省的金卡圣诞节阿水文化大抠脚大汉");
                // With an area name, the title is built from the area between the 【 and 】 marks
                // plus the name when present; without one, the name alone or an empty string is
                // set, so a recycled row never keeps the previous title.
                if (!Utils.isNull(entity.getName())) {
                    Utils.setTextView(viewHolder.tvArea, entity.getAreaName(), "【", "】" + entity.getName());
                } else {
                    Utils.setTextView(viewHolder.tvArea, entity.getAreaName(), "【", "】");
                }
            } else {
                System.out.println("的点点滴滴多多多多多多多多");
                if (!Utils.isNull(entity.getName())) {
                    Utils.setTextView(viewHolder.tvArea, entity.getName(), null, null);
                } else {
                    Utils.setTextView(viewHolder.tvArea, "", null, null);
                }
            }
            // 房子类型
            Utils.setTextView(viewHolder.tvProInfo, entity.getFeatures(), null, null);
            // 床型
            Utils.setTextView(viewHolder.tvRoomx, list.get(position).getHouseDesc(), null, null);
            // 人数
            Utils.setTextView(viewHolder.tvRoomInfo, entity.getMaxPerson(), "宜住", "人");

            // 查看详情
            viewHolder.rltBuy.setOnClickListener(new View.OnClickListener() {

                // A new listener replaces the old one on every bind, so a recycled row always
                // opens the item it currently shows.
                @Override
                public void onClick(View v) {
                    if (!Utils.isNull(list.get(position))) {
                        Utils.isNull(list.get(position).getId());
                        context.jumpToDetail(list.get(position).getCode());
                    }
                }

            });

        }
        return view;
    }

    /**
     * Converts density-independent pixels to pixels with the screen's display metrics and
     * truncates; at a density of 1.5, 10 dp gives 15.
     */
    private int dipToPixels(int dipValue) {
        int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context
                .getResources().getDisplayMetrics());
        return value;
    }

    /**
     * Holds the widgets found once at inflation, so recycled rows skip repeated findViewById
     * lookups.
     */
    class ViewHolder {
        private RelativeLayout rltBuy;
        private ImageView ivPic;
        private TextView tvArea;
        private TextView tvName;
        private TextView tvProInfo;
        private TextView tvRoomInfo;
        private TextView tvPriceInt;
        private TextView tvPriceDouble;
        private TextView tvRoomx;
    }
}
