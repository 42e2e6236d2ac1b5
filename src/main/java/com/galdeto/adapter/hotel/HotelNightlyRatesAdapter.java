/*
 * Binds a list of HotelNightlyRates to rows that show each night's date, a breakfast label, the
 * member price and a room count. Callers create the adapter with a list and an optional room
 * count. They later call change to replace the list, the count or both, which triggers
 * notifyDataSetChanged so the list view runs getView again. The room count is a single adapter
 * field shared by every row, not a value read from each rate.
 */
package com.galdeto.adapter.hotel;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.hotel.HotelNightlyRates;
import com.galdeto.utils.DateUtils;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class HotelNightlyRatesAdapter extends BaseAdapter {
    /**
     * Kept so dipToPixels can reach the screen's display metrics.
     */
    private Activity context;
    LayoutInflater myInflater;
    ArrayList<HotelNightlyRates> list;
    /**
     * Room count printed on every row; when it is null or empty, getView shows 1 instead.
     */
    private String houseNum;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_base_default).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_base_default).build(); // !!构建options


    public HotelNightlyRatesAdapter(Activity context,
                                    ArrayList<HotelNightlyRates> list) {
        super();
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }


    public HotelNightlyRatesAdapter(Activity context,
                                    ArrayList<HotelNightlyRates> list,String houseNum) {
        super();
        this.context = context;
        this.houseNum=houseNum;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }


    /**
     * A null list is replaced by an empty one so getCount and getItem never dereference null. A
     * non-null list is stored by reference, not copied, so later edits to it appear after the next
     * notifyDataSetChanged.
     */
    public void setlist(ArrayList<HotelNightlyRates> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<HotelNightlyRates>();
        }
    }

    public void change(ArrayList<HotelNightlyRates> list) {
        setlist(list);
        notifyDataSetChanged();
    }


    /**
     * The room count is set before notifying so the redrawn rows already use the new value.
     */
    public void change(ArrayList<HotelNightlyRates> list, String htNum) {
        this.houseNum = htNum;
        setlist(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int item) {
        return list.get(item);
    }

    /**
     * The position doubles as the id, so an id points to a different rate once change swaps the
     * list.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only the
        // first time, and a reused row gets every field rewritten below so no text from its
        // previous item survives.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.hotel_nightly_rates_adapter_item, null);
            holder = new ViewHolder();
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.tvBreakfast = (TextView) convertView.findViewById(R.id.tvBreakfast);
            holder.tvMember = (TextView) convertView.findViewById(R.id.tvMember);
            holder.tvHousNum = (TextView) convertView.findViewById(R.id.tvHousNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotelNightlyRates rates = list.get(position);
        Utils.setTextView(holder.tvDate, rates.getDate(),null,null);

        // Counts "0", "1" and "2" map to fixed labels for no breakfast, single breakfast and
        // double breakfast. Any other string goes through DateUtils.getHanzi and is passed along
        // with 含 and 早.
        if (rates.getBreakfastCount()!=null){
            if (rates.getBreakfastCount().equals("0")){
                Utils.setTextView(holder.tvBreakfast, "不含早",null,null);
            }else if (rates.getBreakfastCount().equals("1")){
                Utils.setTextView(holder.tvBreakfast, "含单早",null,null);
            }else if (rates.getBreakfastCount().equals("2")){
                Utils.setTextView(holder.tvBreakfast, "含双早",null,null);
            }else{
                Utils.setTextView(holder.tvBreakfast, DateUtils.getHanzi(rates.getBreakfastCount()),"含","早");
            }
        }else{
            // A null count clears the label, because a recycled row may still hold the previous
            // item's breakfast text.
            holder.tvBreakfast.setText("");
        }

        Utils.setTextView(holder.tvDate, rates.getDate(),null,null);
        Utils.setTextView(holder.tvMember, rates.getMember(), "¥", null);

        // For example, houseNum "3" is passed with the x marker, while a null or empty houseNum
        // shows 1.
        if (!Utils.isNull(houseNum)){
            Utils.setTextView(holder.tvHousNum,houseNum, "x", null);
        }else{
            Utils.setTextView(holder.tvHousNum,"1", "x", null);
        }
        return convertView;
    }

    class ViewHolder {
        private  TextView tvBreakfast;
        private  TextView tvDate;
        private  TextView tvMember;
        private TextView tvHousNum;
    }

    /**
     * Converts density-independent pixels to pixels using the context's display metrics and
     * truncates toward zero, e.g. 10 dip at density 1.5 gives 15.
     */
    private int dipToPixels(int dip) {
        Resources r = context.getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                r.getDisplayMetrics());
        return (int) px;
    }
}
