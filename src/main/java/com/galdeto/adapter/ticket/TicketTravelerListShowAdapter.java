/*
 * Adapter that lists an order's travelers, one row per traveler, in a list view. The caller passes
 * in the list, and change() swaps it and redraws the list. getView inflates a row once and keeps
 * its views in a ViewHolder stored as the row's tag. On each bind it shows the traveler's name, a
 * masked phone number and a masked ID number, with the masking done by DateUtils helpers.
 */
package com.galdeto.adapter.ticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.product.activites.TravelerBean1;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

/**
 * 旅客列表adapter
 */
public class TicketTravelerListShowAdapter extends BaseAdapter {
    ArrayList<TravelerBean1> list = new ArrayList<>();
    LayoutInflater myInflater;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions;
    private Activity context;

    /**
     * The image options and dipToPixels mirror the order adapter's setup; the rows bound here show
     * text only.
     */
    public TicketTravelerListShowAdapter(Activity context, ArrayList<TravelerBean1> list) {
        mOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.home_pro_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(
                        R.drawable.home_pro_default)
                .build();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * A null argument becomes an empty list, so getCount returns 0 instead of throwing.
     */
    public void setlist(ArrayList<TravelerBean1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<TravelerBean1>();
        }
    }

    /**
     * @param list 更新数据
     */
    public void change(ArrayList<TravelerBean1> list) {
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
        return position;
    }

    class ViewHolder {
        private TextView tvTraveleNo, tvTraveleName, tvCardType, tvCardId;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated only when no recycled row is available; recycled rows get their
        // views back from the tag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.ticket_traveler_list_show_item, null);
            holder = new ViewHolder();
            holder.tvTraveleNo = (TextView) convertView.findViewById(R.id.tvTraveleNo);
            holder.tvTraveleName = (TextView) convertView.findViewById(R.id.tvTraveleName);
            holder.tvCardType = (TextView) convertView.findViewById(R.id.tvCardType);
            holder.tvCardId = (TextView) convertView.findViewById(R.id.tvCardId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TravelerBean1 bean = list.get(position);
        // Rows whose bean fails the null check keep whatever text the recycled row showed before.
        if (!Utils.isNull(bean)) {
            //旅客名字
            Utils.setTextView(holder.tvTraveleName, bean.getName(), null, null);
            //隐藏部分的手机号
            Utils.setTextView(holder.tvCardType, DateUtils.HideTel(bean.getTel()), null, null);
            // The helper takes the document type as well as the number.
            String idcard = DateUtils.HidIdNumber1(bean.getType(), bean.getIdNumber());
            Utils.setTextView(holder.tvCardId, idcard, null, null);
        }
        return convertView;
    }

    /**
     * Scales dp by the screen density and truncates to whole pixels.
     */
    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }
}
