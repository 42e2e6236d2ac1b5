/*
 * Lists travel insurance options, each with a checkbox, a price label scaled by a person count,
 * and a link to details. checkedList records which insurance objects are checked, and every bind
 * rebuilds a checkbox's state from it. The checkbox listener is removed before that state is
 * restored, so only a user toggle adds or removes an entry and calls the activity's setCheckSafe
 * or setNoCheckSafe. Tapping lytJump on any row calls the activity's setJumDetail.
 */
package com.galdeto.adapter.rote;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.route.RouteInsurance;
import com.galdeto.entity.yuyue.HotelType;
import com.galdeto.tool.NoDoubleClickListener;
import com.galdeto.ui.ProductAll.HolidayExperience.RouteIdentificationActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 旅游保险
 */
public class XingchengSafeAdapter extends BaseAdapter {
    ArrayList<RouteInsurance> list;
    int lastTypeCode = 0;
    private RouteIdentificationActivity context;
    LayoutInflater myInflater;
    /**
     * Person count text appended to each price label; it is set only in the constructor.
     */
    private String allperson;
    private List<HotelType> listStr = new ArrayList<HotelType>();
    /**
     * Insurances currently checked. Both contains and remove rely on RouteInsurance's equals.
     */
    private List<RouteInsurance> checkedList = new ArrayList<RouteInsurance>();
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.home_pro_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .showImageForEmptyUri(R.drawable.home_pro_default)
            .build();
    private ImageView lastImg = null;

    public XingchengSafeAdapter(RouteIdentificationActivity context, ArrayList<RouteInsurance> list, String allperson) {
        this.context = context;
        this.allperson = allperson;
        this.setlist(list);
        myInflater = LayoutInflater.from(context);
    }


    public void setlist(ArrayList<RouteInsurance> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<RouteInsurance>();
        }
    }

    /**
     * checkedList is not cleared here, so any checked entry that is equal to one in the new list
     * shows as checked again.
     */
    public void change(ArrayList<RouteInsurance> list) {
        listStr.clear();
        System.out.println("listStr=" + listStr.toString());
        this.setlist(list);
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.activity_xingcheng_safe_item,
                    null);
            holder = new ViewHolder();
            holder.tvSafeType = (TextView) convertView.findViewById(R.id.tvSafeType);
            holder.tvSafeName = (TextView) convertView.findViewById(R.id.tvSafeName);
            holder.tvSafePrice = (TextView) convertView.findViewById(R.id.tvSafePrice);
            holder.cekBoxSafe = (CheckBox) convertView.findViewById(R.id.cekBoxSafe);
            holder.lytJump = (LinearLayout) convertView.findViewById(R.id.lytJump);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RouteInsurance prductType = list.get(position);
        Utils.setTextView(holder.tvSafeName, prductType.getName(), null, null);
        Utils.setTextView(holder.tvSafeType, prductType.getTypeName(), null, null);
        // Passes "¥" as the prefix and "/人 x" followed by allperson as the suffix. For example,
        // allperson "2" gives the suffix "/人 x2".
        Utils.setTextView(holder.tvSafePrice, prductType.getPriceStr(), "¥", "/人 x" + allperson);
        // A recycled checkbox still carries the previous row's listener. Without this step,
        // setChecked would fire that listener and add or remove the previous row's insurance.
        holder.cekBoxSafe.setOnCheckedChangeListener(null);
        holder.cekBoxSafe.setChecked(checkedList.contains(prductType));
        holder.cekBoxSafe.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton cekBox, boolean isCheck) {
                // Reached only by user toggles, so each state change updates checkedList once
                // before the activity is told.
                if (isCheck) {
                    checkedList.add(prductType);
                    context.setCheckSafe(prductType);
                } else {
                    checkedList.remove(prductType);
                    context.setNoCheckSafe(prductType);
                }
            }
        });
        // Repeated taps are filtered, and every row calls the same setJumDetail with no row
        // argument.
        holder.lytJump.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                context.setJumDetail();
            }
        });
        return convertView;
    }


    class ViewHolder {
        private TextView tvSafeType, tvSafeName, tvSafePrice;
        private CheckBox cekBoxSafe;
        private LinearLayout lytJump;
    }

}
