/*
 * Lists saved addresses for ManageAddressListActivity, one adapter_manage_address_item row per
 * entry showing contact name, phone and address. The list arrives through setlist, either from the
 * constructor or from change, which also triggers a redraw. getView recycles rows through a
 * ViewHolder. It marks the default address by binding it with a bracketed literal and coloring the
 * first characters of the text. It also hides the divider under the last row.
 */
package com.galdeto.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.store.setPlance.ResultEditAddressList1;
import com.galdeto.ui.Store.SetPlance.ManageAddressListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class ManageAddressAdapter extends BaseAdapter {
    private ManageAddressListActivity context;
    ArrayList<ResultEditAddressList1> list;
    LayoutInflater myInflater;

    int lastTypeCode = 0;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default)
            .build();

    public ManageAddressAdapter(ManageAddressListActivity context, ArrayList<ResultEditAddressList1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list by reference; null is swapped for an empty list so getCount returns 0
     * rather than failing.
     */
    public void setlist(ArrayList<ResultEditAddressList1> list) {
        if (list != null) {
            this.list = list;
        } else {
            this.list = new ArrayList<ResultEditAddressList1>();
        }
    }

    public void change(ArrayList<ResultEditAddressList1> list) {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.adapter_manage_address_item, null);
            holder = new ViewHolder();
            holder.linkMan = (TextView) convertView.findViewById(R.id.linkMan);
            holder.linkTel = (TextView) convertView.findViewById(R.id.linkTel);
            holder.address = (TextView) convertView.findViewById(R.id.address);
            holder.ivTag = (ImageView) convertView.findViewById(R.id.ivTag);
            holder.ivTag2 = (ImageView) convertView.findViewById(R.id.ivTag2);
            holder.view = convertView.findViewById(R.id.view);
            holder.tvTolerantAddress = (TextView) convertView.findViewById(R.id.tvTolerantAddress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getView is only asked for positions below getCount, so get(position) stays in range; a
        // null entry leaves the recycled row's views as they were.
        ResultEditAddressList1 result = list.get(position);
        if (!Utils.isNull(result)) {
            Utils.setTextView(holder.linkMan, result.getLinkMan(), null, null);
            Utils.setTextView(holder.linkTel, result.getLinkTel(), null, null);
            // Only the exact string "T" marks a default address; any other value takes the plain
            // branch. Both tag icons are hidden in either branch.
            if (result.getIsDefault().equals("T")) {
                //设置默认地址
                holder.ivTag.setVisibility(View.GONE);
                holder.ivTag2.setVisibility(View.GONE);
                Utils.setTextView(holder.address, result.getAddress(), "[\u9ed8\u8ba4\u5730\u5740]", null);
                // The span is built from the text now in the TextView, so this step must follow
                // the Utils.setTextView call above.
                SpannableStringBuilder builder = new SpannableStringBuilder(holder.address.getText().toString());
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_blue_button));
                // The bracketed literal is six characters long, so characters 0 to 5 of the
                // displayed text turn blue; SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from
                // spreading to text inserted at either edge.
                int length = "[\u9ed8\u8ba4\u5730\u5740]".length();
                builder.setSpan(colorSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.address.setText(builder);
            } else {
                holder.ivTag.setVisibility(View.GONE);
                holder.ivTag2.setVisibility(View.GONE);
                // Setting the address again here matters because a recycled row may still carry
                // the colored text from a default entry it showed earlier.
                Utils.setTextView(holder.address, result.getAddress(),"", null);
            }
            // With 3 items, position 2 hides the divider. Every other row sets it visible again,
            // because a recycled view may arrive with it hidden.
            if (list.size() == position + 1) {
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }

    class ViewHolder {
        private TextView linkMan;
        private TextView linkTel;
        private TextView address;
        private ImageView ivTag;
        private ImageView ivTag2;
        private TextView tvTolerantAddress;
        private View view;
    }
}
