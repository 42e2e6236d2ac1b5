/*
 * Binds a list of SeasonBean items to rows inflated from adapter_season_stravel_item, one row per
 * list element, each showing an image, the name, a price formatted to two decimals and a flow of
 * tag chips. Callers supply data through the constructor or change, and both go through setlist,
 * so a null argument becomes an empty list. getView reuses recycled rows through the ViewHolder
 * stored in each row's tag, so inflation and view lookups happen once per row view rather than on
 * every bind.
 */
package com.galdeto.adapter.memberservice;

import android.app.Activity;
import android.util.DisplayMetrics;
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
import com.galdeto.entity.memberentity.SeasonBean;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 季节专属旅程
 *
 */
public class MyMemberSeasonListAdapter extends BaseAdapter {
    ArrayList<SeasonBean> list;
    int lastTypeCode = 0;
    LayoutInflater myInflater;

    /**
     * One options object is built per adapter and reused for every row's image request, so all
     * rows share the same placeholder and caching behaviour.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default) // 设置图片下载期间显示的图片
            .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
            .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
            .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    private Activity context;

    /**
     * The Activity is kept for resource lookups, and the inflater is derived from it once here
     * instead of on every getView call.
     */
    public MyMemberSeasonListAdapter(Activity context, ArrayList<SeasonBean> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * The caller's list is kept by reference, not copied, so later edits the caller makes to it
     * appear after the next notifyDataSetChanged; null is replaced with a fresh empty list so
     * getCount returns 0 instead of throwing.
     */
    public void setlist(ArrayList<SeasonBean> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<SeasonBean>();
        }
    }

    /**
     * Swapping the list alone does not redraw anything; notifyDataSetChanged makes the attached
     * list view rebind its visible rows.
     */
    public void change(ArrayList<SeasonBean> list) {
        setlist(list);
        notifyDataSetChanged();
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

        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a row is inflated, its child
        // views are looked up once and the holder is attached as the tag; recycled rows read that
        // holder back instead.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.adapter_season_stravel_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            viewHolder.ivHot = (ImageView) convertView.findViewById(R.id.ivHot);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
            viewHolder.rltJump = (RelativeLayout) convertView.findViewById(R.id.rltJump);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SeasonBean s = this.list.get(position);
        if(!Utils.isNull(s)){
            ImageLoader.getInstance().displayImage(s.getMainUrl(), viewHolder.ivPic, mOptions);
            Utils.setTextView(viewHolder.tvName,s.getName(),null,null);
            Utils.setTextView(viewHolder.tvName,s.getName(),null,null);
            if(!Utils.isNull(s.getLowestPrice())) {
                // The price string is parsed as a double and shown with two decimals, e.g. "199"
                // becomes "199.00" and "88.5" becomes "88.50"; String.format uses the default
                // locale, so the decimal separator follows the device setting.
                Utils.setTextView(viewHolder.tvPrice, String.format("%.2f", Double.parseDouble(s.getLowestPrice())),"","");
            } else {
                // The price is cleared explicitly because a recycled row may still show the
                // previous item's price.
                viewHolder.tvPrice.setText("");
            }
            // The tags string is split on commas into chip labels, e.g. "Beach,Family" gives two
            // chips and a string without a comma gives one; a new TagAdapter is built on every
            // bind and handed to the flow layout.
            if(!Utils.isNull(s.getTags())){
                ArrayList<String> labelList = new ArrayList<String>();
                if(s.getTags().contains(",")) {
                    String[] str = s.getTags().split(",");
                    for (String string : str) {
                        labelList.add(string);
                    }
                }else{
                    labelList.add(s.getTags());
                }
                TagAdapter tagAdapterOne = new TagAdapter<String>(labelList) {

                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Each chip is inflated without a parent, and the tvTags TextView found
                        // inside the tv layout is returned as the chip view.
                        TextView tv = (TextView) myInflater.inflate(R.layout.tv, null).findViewById(R.id.tvTags);

                        tv.setText(s.toString());


                        return tv;
                    }
                };

                viewHolder.id_flowlayout.setAdapter(tagAdapterOne);
            }else{
                // With no tags the recycled flow layout's old chips are removed, so a previous
                // item's tags do not linger.
                viewHolder.id_flowlayout.removeAllViews();
            }
        }


        return convertView;
    }


    /**
     * Holds the child views found once when a row is inflated, so later binds skip findViewById.
     */
    class ViewHolder {

        private ImageView ivPic;
        private TextView tvName;
        private TextView tvPrice;
        private TagFlowLayout id_flowlayout;
        private ImageView ivHot;
        private RelativeLayout rltJump;
    }

    /**
     * Converts density-independent pixels to whole pixels for the current display, truncating
     * toward zero; at density 2.0, 10 dip gives 20.
     */
    private int dipToPixels(int dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int value = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
        return value;
    }
}
