/*
 * Fills the rows of a list of ResultFragmentbuysListEntity2 records, showing each product's name,
 * expiry date, principal and how many days remain. Data enters through the constructor or change,
 * both routed through setlist, with change also triggering a redraw. getView reuses recycled rows
 * via a ViewHolder stored as the view tag and rewrites the bound fields on each call.
 */
package com.galdeto.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.HolidayTreasure.ResultFragmentbuysListEntity2;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class MyFragmentBuysAdapter extends BaseAdapter {
    ArrayList<ResultFragmentbuysListEntity2> list;
    private Activity context;
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions;

    public MyFragmentBuysAdapter(Activity context, ArrayList<ResultFragmentbuysListEntity2> list) {
        mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.home_base_default).build();
        this.context = context;
        setlist(list);
        this.myInflater = LayoutInflater.from(context);
    }

    /**
     * Null is replaced by an empty list, so getCount and getItem need no null checks; otherwise
     * the caller's own list is held, not a copy.
     */
    public void setlist(ArrayList<ResultFragmentbuysListEntity2> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultFragmentbuysListEntity2>();
        }
    }

    public void change(ArrayList<ResultFragmentbuysListEntity2> list) {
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

    public View getView(int position, View view, ViewGroup group) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // The row layout is inflated only for a new view; rows handed back by the list skip
            // straight to binding through the tag.
            view = myInflater.inflate(R.layout.fragment_buys_dingqi_list_item, null);
            viewHolder = new ViewHolder();
            // 距离到期天数
            viewHolder.tvLastDate = (TextView) view.findViewById(R.id.tvLastDate);
            // 理财产品名称
            viewHolder.tvFixName = (TextView) view.findViewById(R.id.tvFixName);
            // 理财产品描述
            viewHolder.tvIntroduction = (TextView) view.findViewById(R.id.tvIntroduction);
            // 本金
            viewHolder.tvLaseDjbMoney = (TextView) view.findViewById(R.id.tvLaseDjbMoney);
            // 到期日期
            viewHolder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // 赋值
        ResultFragmentbuysListEntity2 entity = list.get(position);
        if (!Utils.isNull(entity)) {
            // 理财产品名称
            Utils.setTextView(viewHolder.tvFixName, entity.getFixName(), null, "");
            // 理财产品描述
            if (!Utils.isNull(entity.getIntroduction())) {

            }
            // 到期日期
            Utils.setTextView(viewHolder.tvDate, entity.getInvalidDate(), null, null);
            // 本金
            Utils.setTextView(viewHolder.tvLaseDjbMoney, entity.getTotalAmount(), null, null);

            // 距离到期天数
            if (Double.parseDouble(entity.getFixDays()) > 0) {
                // A fixDays of "12" parses to 12.0, which is above zero, so the days text is set
                // with the 还剩 and 天 wrapper arguments.
                Utils.setTextView(viewHolder.tvLastDate, entity.getFixDays(), "还剩", "天");
            }
            // Zero or negative values such as "0" or "-3" get the expired label instead; a null or
            // non-numeric fixDays makes parseDouble throw, and "NaN" fails both tests, leaving the
            // recycled row's earlier text.
            if (Double.parseDouble(entity.getFixDays()) <= 0) {
                viewHolder.tvLastDate.setText("已到期");
            }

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
     * Caches the row's text views at inflation time; they are reused through the view tag when a
     * row is recycled.
     */
    class ViewHolder {
        private TextView tvLastDate;
        private TextView tvFixName;
        private TextView tvIntroduction;
        private TextView tvLaseDjbMoney;
        private TextView tvDate;
    }
}
