/*
 * Feeds a ListView with address entries, one row per ResultEditAddressList1, and turns taps on
 * parts of a row into calls on the owning EditAddressListActivity. change() swaps the whole list
 * by replacing the reference and asking the view to redraw, and getView reads that list by
 * position on every bind. Rows are recycled through a ViewHolder stored as the view's tag. Because
 * of that, each bind resets the two tag icons and rebinds all four listeners to the current entry.
 */
package com.galdeto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.galdeto.entity.store.setPlance.ResultEditAddressList1;
import com.galdeto.ui.Store.SetPlance.EditAddressListActivity;
import com.galdeto.utils.Utils;
import com.galdeto.wywldj.R;

import java.util.ArrayList;

public class EditAddressListAadapter extends BaseAdapter {
    /**
     * Typed as the concrete activity rather than a plain Context because the click handlers call
     * its toJump, toShowPopDeleteAddress and tolerant methods.
     */
    private EditAddressListActivity context;
    int lastTypeCode = 0;
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.home_base_default)
            .cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).showImageForEmptyUri(R.drawable.home_base_default).build();
    ArrayList<ResultEditAddressList1> list;
    LayoutInflater myInflater;

    public EditAddressListAadapter(EditAddressListActivity context,
                                   ArrayList<ResultEditAddressList1> list) {
        this.context = context;
        setlist(list);
        myInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list by reference, so later edits to it show on the next redraw. A null
     * list becomes an empty one, so getCount returns 0 instead of throwing.
     */
    public void setlist(ArrayList<ResultEditAddressList1> list) {
        if (list != null)
            this.list = list;
        else
            this.list = new ArrayList<ResultEditAddressList1>();
    }

    /**
     * Use this instead of setlist once the list is on screen, because setlist alone never notifies
     * the ListView.
     */
    public void change(ArrayList<ResultEditAddressList1> list) {
        setlist(list);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Only a fresh row is inflated and has its children looked up; a recycled convertView
        // brings its ViewHolder back through getTag.
        if (convertView == null) {
            convertView = myInflater.inflate(R.layout.adapter_edit_address_list_item,
                    null);
            viewHolder = new ViewHolder();

            viewHolder.linkMan = (TextView) convertView
                    .findViewById(R.id.linkMan);
            viewHolder.linkTel = (TextView) convertView
                    .findViewById(R.id.linkTel);
            viewHolder.address = (TextView) convertView
                    .findViewById(R.id.address);
            viewHolder.ivTag = (ImageView) convertView.findViewById(R.id.ivTag);
            viewHolder.ivTag2 = (ImageView) convertView.findViewById(R.id.ivTag2);
            viewHolder.lytAbove = (LinearLayout) convertView.findViewById(R.id.lytAbove);
            viewHolder.rytDelect = (RelativeLayout) convertView.findViewById(R.id.rytDelect);
            viewHolder.lytTag = (LinearLayout) convertView.findViewById(R.id.lytTag);
            viewHolder.rytEdit = (RelativeLayout) convertView.findViewById(R.id.rytEdit);
            convertView.setTag(viewHolder);

        } else
            viewHolder = (ViewHolder) convertView.getTag();

        final ResultEditAddressList1 resultEditAddressList1 = list
                .get(position);
        // When the entry is null, the recycled row keeps the text, tags and listeners the previous
        // entry set.
        if (!Utils.isNull(resultEditAddressList1)) {
            Utils.setTextView(viewHolder.linkMan, resultEditAddressList1.getLinkMan(), null, null);
            Utils.setTextView(viewHolder.linkTel, resultEditAddressList1.getLinkTel(), null, null);
            Utils.setTextView(viewHolder.address, resultEditAddressList1.getAddress(), null, null);
            // getIsDefault() must be non-null here. "T" shows ivTag2 and hides ivTag, and any
            // other value swaps them. Both branches set both views, so a recycled row never shows
            // both tags.
            if (resultEditAddressList1.getIsDefault().equals("T")){
                viewHolder.ivTag.setVisibility(View.GONE);
                viewHolder.ivTag2.setVisibility(View.VISIBLE);
            }else {
                viewHolder.ivTag.setVisibility(View.VISIBLE);
                viewHolder.ivTag2.setVisibility(View.GONE);
            }

            // The row body and the edit area both open the entry through toJump. Listeners are
            // rebound on every bind because the final local they capture differs per position.
            viewHolder.lytAbove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toJump(resultEditAddressList1);
                }
            } );

            viewHolder.rytEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toJump(resultEditAddressList1);
                }
            } );

            viewHolder.rytDelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.toShowPopDeleteAddress(resultEditAddressList1);
                }
            } );

            viewHolder.lytTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.tolerant(resultEditAddressList1);
                }
            } );
        }
        return convertView;
    }

    class ViewHolder {
        private TextView linkMan;
        private TextView linkTel;
        private TextView address;
        private ImageView ivTag;
        private ImageView ivTag2;
        private LinearLayout lytAbove;
        private RelativeLayout rytDelect;
        private LinearLayout lytTag;
        private RelativeLayout rytEdit;

    }

}
