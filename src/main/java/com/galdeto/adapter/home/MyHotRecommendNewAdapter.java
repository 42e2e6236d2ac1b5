/*
 * Feeds a recommendation list in which each row shows a picture, name, price fixed to two
 * decimals, a type label, and a flow of tag chips split from a comma-separated string. getView
 * binds the recycled row through its ViewHolder. It then builds a fresh TagAdapter for the row's
 * TagFlowLayout from the parsed tags. The list is replaced through change, which triggers a
 * redraw.
 */
package com.galdeto.adapter.home;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.galdeto.entity.home.ResultHotRecommendNewEntity2;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MyHotRecommendNewAdapter extends BaseAdapter {
    ArrayList<ResultHotRecommendNewEntity2> list;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private Activity context;
    private DisplayImageOptions mOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default)
            .build();


    public MyHotRecommendNewAdapter(Activity context,
                                    ArrayList<ResultHotRecommendNewEntity2> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference; null becomes an empty list so getCount returns 0.
     */
    public void setlist(ArrayList<ResultHotRecommendNewEntity2> newList) {
        if (newList != null) {
            list = newList;
        } else {
            list = new ArrayList<ResultHotRecommendNewEntity2>();
        }
    }

    public void change(ArrayList<ResultHotRecommendNewEntity2> list) {
        setlist(list);
        MyHotRecommendNewAdapter.this.notifyDataSetChanged();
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
            convertView = myInflater.inflate(R.layout.activity_fragment_recommend_new_item, null);
            holder = new ViewHolder();
            holder.ivPic = (ImageView) convertView.findViewById(R.id.ivPic);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.id_flowlayout = (TagFlowLayout) convertView.findViewById(R.id.id_flowlayout);
            holder.tvRecommendType = (TextView) convertView.findViewById(R.id.tvRecommendType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ResultHotRecommendNewEntity2 bean = this.list.get(position);
        if (Utils.isNull(bean)) {
            return convertView;
        }
        Utils.setTextView(holder.tvName, bean.getName(), null, null);
        // The price is parsed as a double and printed with two decimals in the default locale:
        // "12.5" becomes "12.50" and "3" becomes "3.00". A non-numeric string throws
        // NumberFormatException here.
        if (!Utils.isNull(bean.getPrice())) {
            String s = String.format("%.2f", Double.parseDouble(bean.getPrice()));
            Utils.setTextView(holder.tvPrice, s + "", "", "");
        } else {
            // Cleared explicitly so a recycled row does not keep the previous product's price.
            holder.tvPrice.setText("");
        }
        Utils.setTextView(holder.tvRecommendType, bean.getType(), null, null);
        ImageLoader.getInstance().displayImage("" + bean.getPicUrl(),
                holder.ivPic, mOptions);
        // With no tags, the chips left over from the previously bound item are removed before
        // returning, since the flow layout is reused along with the row.
        if (Utils.isNull(bean.getTags())) {
            holder.id_flowlayout.removeAllViews();
            return convertView;
        }
        final ArrayList<String> listTypeHotelRcommend = new ArrayList<>();
        // Splits on commas, so "a,b" yields two chips and a string without a comma yields one.
        // String.split drops trailing empty pieces, so "a,b," also gives two, while "a,,b" keeps
        // an empty middle chip.
        if (bean.getTags().contains(",")) {
            String[] ms = bean.getTags().split(",");
            for (String m : ms) {
                listTypeHotelRcommend.add(m);
            }
        } else {
            listTypeHotelRcommend.add(bean.getTags());
        }
        // A new TagAdapter is built on every bind, and setAdapter makes the flow layout rebuild
        // its chips from this row's tag list.
        holder.id_flowlayout.setAdapter(new TagAdapter<String>(listTypeHotelRcommend) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each chip is inflated from layout tv1, and its TextView is returned as the chip
                // view.
                View view = myInflater.inflate(R.layout.tv1, null);
                TextView tvTags = (TextView) view.findViewById(R.id.tvTags);
                tvTags.setText(s.toString());
                return tvTags;
            }
        });
        return convertView;
    }


    /**
     * Caches the row's child views, including the tag flow layout, for reuse across binds.
     */
    class ViewHolder {
        private ImageView ivPic;
        private TextView tvPrice;
        private TextView tvName;
        private TextView tvRecommendType;
        private TagFlowLayout id_flowlayout;

    }

    /**
     * Converts dp to pixels with the screen density, truncating any fraction. For example, 5 dp at
     * density 1.5 gives 7.5, which becomes 7.
     */
    private int dipToPixels(int size) {
        Resources r = this.context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, r.getDisplayMetrics());
        return (int) px;
    }


}
