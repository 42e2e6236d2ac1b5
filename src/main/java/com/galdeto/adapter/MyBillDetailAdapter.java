/*
 * Binds bill entries to the shared flow-entry row. Unlike the limited-expense list, it loads each
 * entry's image into the icon view before passing the four texts to ViewHolder.show.
 */
package com.galdeto.adapter;

import android.app.Activity;

import com.galdeto.entity.product.bill.ResultBillListEntity2;
import com.galdeto.wywldj.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Bill entries of an account: icon, description, name, time and amount. The screen opens the
 * entry's detail on a row click.
 */
public class MyBillDetailAdapter extends FlowEntryAdapter<ResultBillListEntity2> {

    /**
     * me_head_bg shows while an icon loads and when its URL is empty; icons are cached in memory
     * and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showStubImage(R.drawable.me_head_bg).showImageForEmptyUri(R.drawable.me_head_bg)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public MyBillDetailAdapter(Activity context, ArrayList<ResultBillListEntity2> list) {
        super(context, list);
    }

    @Override
    protected void bind(ViewHolder holder, ResultBillListEntity2 item) {
        ImageLoader.getInstance().displayImage(item.getImg(), holder.ivBillIcon, mOptions);
        holder.show(item.getDesc(), item.getName(), item.getTime(), item.getAmount());
    }
}
